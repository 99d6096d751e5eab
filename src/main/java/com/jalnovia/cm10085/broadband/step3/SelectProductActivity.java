/*
 * Runs the product-selection step of a broadband order. It shows one of two field lists, single
 * ("单宽带") or fusion ("融合宽带"), and lets the user pick values for each field. Tapping a field asks
 * the server for that field's options and opens SelectProductListActivity, using the field's
 * position as the request code. The result replaces that field's values and updates
 * selectedProductMaps and selectedValuesByLabel. Both lists are then fetched again and earlier
 * picks are restored by label. onNext checks the required fields, encodes the picks as
 * productType/productCode maps, sends them to queryBbConsumeDetail and, on success, stores order
 * data in BandAccountState and opens SubmitActivity.
 */
package com.jalnovia.cm10085.broadband.step3;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseTypedActivity;
import com.jalnovia.cm10085.bean.KuandaiTariff;
import com.jalnovia.cm10085.broadband.BandAccountState;
import com.jalnovia.cm10085.broadband.BroadbandApi;
import com.jalnovia.cm10085.broadband.step4.activity.SubmitActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;
import com.melvera.framework.ui.ViewDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter for the view it creates. The single/multiple switch, item taps and the
 * next action arrive through the overridden contract methods, and the field list is exposed
 * through getFields.
 */
public class SelectProductActivity extends BaseTypedActivity implements SelectProductContract.Presenter {

    @Override
    protected ViewDelegate createDelegate(Context context, ViewGroup container) {
        SelectProductContract.View2 view = createView(context, container);
        return view;
    }

    protected SelectProductContract.View2 createView(Context context, ViewGroup container) {
        SelectProductView view = new SelectProductView(context, container);
        return view;
    }

    @Override
    protected void onViewReady() {
        // Both lists come from the "data" extra and are kept in fields, so switching modes later
        // needs no server call. The screen always starts on the single list.
        String string = getIntent().getStringExtra("data");
        com.a.a.e_2 json = com.a.a.a_2.b(string);
        singleBroadbandFields = com.a.a.a_2.b(json.j("单宽带"), KuandaiTariff.Field.class);
        fusionBroadbandFields = com.a.a.a_2.b(json.j("融合宽带"), KuandaiTariff.Field.class);

        populateFields(singleBroadbandFields);

    }


    /**
     * 片选择单宽带还是融合宽带后,准备字段数据
     */
    private void populateFields(List<KuandaiTariff.Field> fields) {
        // Builds the list that is shown: every field in order, and directly after a field its
        // extra field when one of its selected values has showExtra set. For example, fields [A,
        // B], where B has a selected showExtra value, give [A, B, B.extra]. Fields without an
        // extra or without values are passed through unchanged.
        List<KuandaiTariff.Field> data = new ArrayList<>();
        for (KuandaiTariff.Field field : fields) {
            data.add(field);
            if (field.getExtra() == null || field.getValues() == null) {
                continue;
            }
            // The flag is reset on each rebuild, so the extra appears at most once and drops out
            // again once no selected value asks for it.
            field.setExtraFieldAddAlready(false);
            for (KuandaiTariff.Value value : field.getValues()) {
                if (value.isSelected() && value.isShowExtra() && !field.isExtraFieldAddAlready()) {
                    data.add(field.getExtra());
                    field.setExtraFieldAddAlready(true);
                    break;
                }
            }
        }
        // Every position-based method (onItemSelected, onActivityResult) indexes into the list
        // handed to fieldListHolder here, so extra fields count toward positions.
        fieldListHolder.a(data);
    }


    private List<KuandaiTariff.Field> fusionBroadbandFields;
    private List<KuandaiTariff.Field> singleBroadbandFields;
    /**
     * Set from the option reply for position 2. validateSelections uses it to decide whether
     * "优惠促销" may be left empty.
     */
    private boolean noGroupValues = false;

    @Override
    public com.f.a.a.s<List<KuandaiTariff.Field>> getFields() {
        return fieldListHolder;
    }

    @Override
    public void onSingleSelected() {
        populateFields(singleBroadbandFields);
    }

    @Override
    public void onMultipleSelected() {
        populateFields(fusionBroadbandFields);
    }

    @Override
    public void onItemSelected(final int position) {

        // position is an index into the shown list, extras included. The same number becomes the
        // request code in openOptionList and locates the field again in onActivityResult.
        final KuandaiTariff.Field field = fieldListHolder.a().get(position);
        showLoading("请稍候");

        BroadbandApi api = RetrofitClient.createService(BroadbandApi.class);
        // Picks from the field this one depends on, sent with the query. A null label yields an
        // empty map, so both entries are sent as null.
        Map<String, String> selectionParams = getSelectionParams(field.getLabel());

        // Product type "1" is sent for single mode and "2" for fusion. selectedProductMaps carries
        // every pick made so far.
        final com.f.a.a.s optionAuthCall1 = RxUtils.fromValue(com.f.a.a.v.b())
                .d(api.initBbProductListDeep(
                        BandAccountState.indictSeq, App.getAccount(), App.getChannel(), App.getProvince(),
                        BandAccountState.svcNum, ((SelectProductView) presenter).isSingleSelected() ? "1" : "2",
                        String.valueOf(field.getId()), BandAccountState.addrCode,
                        selectionParams.get("id"), selectionParams.get("label"), BandAccountState.accessMode,
                        com.a.a.a_2.a(selectedProductMaps)))
                .f(ThrowableMapper.getInstance())
                .e(ResponseMapper.getInstance())
                .c();

        // The callback hides the loading indicator before it handles either the result or the
        // error.
        optionAuthCall1.a(() -> subscribeFieldResult(optionAuthCall1, position, field));
    }

    void subscribeFieldResult(com.f.a.a.s optionAuthCall, final int position, final KuandaiTariff.Field field) {
        hideLoading();
        com.f.a.a.v result = (com.f.a.a.v) optionAuthCall.a();
        result.a(data -> handleFieldOptions(position, field, (com.a.a.e_2) data))
                .b(throwable -> showErrorOne((Throwable) throwable));
    }

    void handleFieldOptions(int position, KuandaiTariff.Field field, com.a.a.e_2 data) {
        // The options arrive under "ext1" of the reply.
        KuandaiTariff.Option option = com.a.a.a_2.a(data.j("ext1"), KuandaiTariff.Option.class);
        // The promotion field becomes optional when every returned group is empty
        if (position == 2 && option.getGroups() != null) {
            // With group sizes [0, 3] the loop stops at the second group and the flag is false.
            // With [0, 0] it ends true. When groups is null the flag keeps its previous value.
            for (int n = 0; n < option.getGroups().size(); n++) {
                KuandaiTariff.Group group = option.getGroups().get(n);
                noGroupValues = group.getValues().size() == 0;
                if (!noGroupValues) {
                    break;
                }
            }
        }
        openOptionList(position, field, option);
    }

    static void showErrorOne(Throwable throwable) {
        String errorMessage = ResultHelper.getErrorMessage(throwable);
        App.showMessage(errorMessage);
    }

    private void openOptionList(int position, KuandaiTariff.Field field, KuandaiTariff.Option option) {
        // A missing or empty group list shows "列表为空" and opens nothing.
        if (option.getGroups() != null && option.getGroups().size() > 0) {
            Intent intent = new Intent(this, SelectProductListActivity.class);
            intent.putExtra("field", field);
            intent.putExtra("option", option);
            // Earlier picks for this position, as ids each followed by "#", become the picker's
            // getLabel value. The extra is null if the field was never picked.
            intent.putExtra("selectItemId", selectedItemIds.get(position));
            intent.putExtra("licenceCode", getLicenceCode());
            // The request code is the field's position in the shown list.
            startActivityForResult(intent, position);

        } else {
            App.showMessage("列表为空");
        }
    }


    private com.f.a.a.l<List<KuandaiTariff.Field>> fieldListHolder = com.f.a.a.r.b(new ArrayList<KuandaiTariff.Field>());
    /**
     * Maps a list position to the "#"-terminated id string of its last picks. It is cleared
     * whenever the package field "资费套餐" is picked again.
     */
    private Map<Integer, String> selectedItemIds = new HashMap<>();
    /**
     * Flat list of every picked value across all fields, one map per value. It is sent with both
     * product-list queries, and entries are removed by id plus productType.
     */
    private ArrayList<Map<String, String>> selectedProductMaps = new ArrayList<>();

    @Override
    public void onNext() {
        if (!validateSelections()) {
            return;

        }

        // Each field that has values gives one map. productType is the field id. productCode lists
        // the selected values as id, then "@childId" for each selected child, separated by "#".
        // For "优惠促销" each entry is prefixed with its group id and "!". For example, field 3 with
        // value 10 (child 21 selected) and value 11 gives productCode "10@21#11".
        List<Map<String, String>> maps = new ArrayList<>();
        for (KuandaiTariff.Field field : fieldListHolder.a()) {
            List<KuandaiTariff.Value> values = field.getValues();
            // Fields whose values are null send no map. Fields with no selected value send an
            // empty productCode.
            if (values == null) continue;
            StringBuilder sb = new StringBuilder();
            for (KuandaiTariff.Value value : values) {
                if (!value.isSelected()) continue;

                if ("优惠促销".equals(field.getLabel())) {
                    sb.append(value.getGroup().getId()).append("!");
                }

                sb.append(value.getId());
                KuandaiTariff.Group children = value.getChildren();
                if (children == null) {
                    sb.append("#");
                } else {
                    for (KuandaiTariff.Value v : children.getValues()) {
                        if (v.isSelected()) {
                            sb.append("@").append(v.getId());
                        }
                    }
                    sb.append("#");
                }
            }

            int len = sb.length();
            // Only the trailing separator is removed. Inner "#" marks stay between values.
            if (len > 0 && sb.toString().endsWith("#")) {
                sb.delete(len - 1, len);
            }
            Map<String, String> map = new HashMap<>();
            map.put("productType", String.valueOf(field.getId()));
            map.put("productCode", sb.toString());
            maps.add(map);

        }

        showLoading("请稍候");
        BroadbandApi api = RetrofitClient.createService(BroadbandApi.class);
        final com.f.a.a.s jsonObjectAuthCall = RxUtils.fromValue(com.f.a.a.v.b())
                .d(api.queryBbConsumeDetail(BandAccountState.indictSeq, App.getAccount(), App.getChannel(), App.getProvince(),
                        BandAccountState.svcNum, "1", com.a.a.a_2.a(maps)))
                .f(ThrowableMapperB.getInstance())
                .e(ResponseMapperB.getInstance())
                .c();
        jsonObjectAuthCall.a(() -> subscribeSubmit(jsonObjectAuthCall, maps));

    }

    void subscribeSubmit(com.f.a.a.s jsonObjectAuthCall, final List<Map<String, String>> maps) {
        hideLoading();
        com.f.a.a.v result = (com.f.a.a.v) jsonObjectAuthCall.a();
        result.a(data -> handleSubmitResult(maps, (com.a.a.e_2) data))
                .b(throwable -> showErrorTwo((Throwable) throwable));
    }

    void handleSubmitResult(List<Map<String, String>> maps, com.a.a.e_2 data) {

        // Data for the submit step is handed over through BandAccountState statics, set before
        // SubmitActivity starts.
        BandAccountState.orderInfoJson = data.j("ext1");
        BandAccountState.prodInfo = com.a.a.a_2.a(maps);
        // Uses the first selected value of "绑定手机号", or "" when there is none.
        BandAccountState.isBandSvcNum = getBoundPhoneNumber();
        Intent intent = new Intent(this, SubmitActivity.class);
        startActivity(intent);
    }

    static void showErrorTwo(Throwable throwable) {
        String errorMessage = ResultHelper.getErrorMessage(throwable);
        App.showMessage(errorMessage);
    }

    private boolean validateSelections() {
        // Every field needs at least one selected value unless it is nullable. The first field
        // that fails shows an alert and stops onNext before any request is made.
        for (KuandaiTariff.Field field : fieldListHolder.a()) {
            // The nullable flag of "优惠促销" is rewritten on each check from noGroupValues, so the
            // server's last option reply decides it.
            if ("优惠促销".equals(field.getLabel()) && noGroupValues) {
                field.setNullable(true);
            } else if ("优惠促销".equals(field.getLabel())) {
                field.setNullable(false);
            }
            boolean nullable = field.isNullable();

            List<KuandaiTariff.Value> values = field.getValues();
            // A field with null values counts as having nothing selected.
            if (values == null) {
                if (!nullable) {
                    CmDialog.showAlert(this, "营销活动与套餐不匹配");
                    return false;
                }

                continue;
            }

            int count = 0;
            for (KuandaiTariff.Value value : values) {
                if (value.isSelected()) {
                    count++;
                }
            }

            if (count == 0 && !nullable) {
                CmDialog.showAlert(this, "营销活动与套餐不匹配");
                return false;
            }
        }

        return true;
    }


    /**
     * Concatenates the ext info of the selected tariff package values.
     */
    private String getLicenceCode() {
        // Selected values without ext info are skipped. With no selected package the result is "".
        StringBuilder sb = new StringBuilder();
        for (KuandaiTariff.Field field : fieldListHolder.a()) {
            if ("资费套餐".equals(field.getLabel())) {
                List<KuandaiTariff.Value> values = field.getValues();
                if (values == null) {
                    continue;
                }
                for (KuandaiTariff.Value value : values) {
                    if (value.isSelected()) {
                        String extinfo = value.getExtInfo();
                        if (extinfo == null) {
                            continue;
                        }
                        sb.append(extinfo);
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Collects the ids and labels of the selected values of the field the given label depends on.
     */
    private Map<String, String> getSelectionParams(String label) {
        // A label containing "优惠促销" reads the picks of "资费套餐", and one containing "光猫端口" reads
        // "终端设备". Any other label searches for an empty label and usually yields "" for both
        // entries. For example, selected package values 5 and 6 give id "5#6#". The trailing "#"
        // is kept here, unlike in onNext.
        if (label == null) {
            return new HashMap<>();
        }

        Map<String, String> map = new HashMap<>();

        StringBuilder sbId = new StringBuilder();
        StringBuilder sbLabel = new StringBuilder();
        String strType = "";
        if (label.contains("优惠促销")) {
            strType = "资费套餐";
        } else if (label.contains("光猫端口")) {
            strType = "终端设备";
        }

        for (KuandaiTariff.Field field : fieldListHolder.a()) {
            if (strType.equals(field.getLabel())) {
                List<KuandaiTariff.Value> values = field.getValues();
                if (values == null) {
                    continue;
                }
                for (KuandaiTariff.Value value : values) {
                    if (value.isSelected()) {
                        sbId.append(value.getId()).append("#");
                        sbLabel.append(value.getLabel()).append("#");
                    }
                }
            }
        }
        map.put("id", sbId.toString());
        map.put("label", sbLabel.toString());

        return map;

    }

    private String getBoundPhoneNumber() {
        // Returns the id of the first selected value of "绑定手机号". It returns "" if that field has
        // null values or the label is absent.
        for (KuandaiTariff.Field field : fieldListHolder.a()) {
            if ("绑定手机号".equals(field.getLabel())) {
                List<KuandaiTariff.Value> values = field.getValues();
                if (values == null) {
                    return "";
                }
                for (KuandaiTariff.Value value : values) {
                    if (value.isSelected()) {
                        return value.getId();
                    }
                }
            }
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            KuandaiTariff.Option option = (KuandaiTariff.Option) data.getSerializableExtra("data");

            StringBuilder sb = new StringBuilder();

            KuandaiTariff.Field field = fieldListHolder.a().get(requestCode);

            if (field.getValues() != null) {
                field.getValues().clear();
            }

            // A new package pick clears the values of every field and all recorded picks. The
            // refetch below then starts from the new package alone.
            if ("资费套餐".equals(field.getLabel())) {
                selectedItemIds.clear();
                clearValues();
                noGroupValues = false;
                selectedValuesByLabel.clear();
                selectedProductMaps.clear();
            }

            // This field's old entries leave selectedProductMaps before the new ones are added.
            // For the package field the list was just cleared, so nothing is removed.
            removeProductMaps(selectedValuesByLabel.get(field.getLabel()));
            ArrayList<KuandaiTariff.Value> selectedValues = new ArrayList<>();
            for (KuandaiTariff.Group group : option.getGroups()) {
                for (KuandaiTariff.Value value : group.getValues()) {
                    if (!value.isSelected()) {
                        continue;
                    }
                    field.addValue(value);
                    sb.append(value.getId()).append("#");

                    // showExtra is stored as the string "true" or "false" because the map holds
                    // only strings.
                    Map<String, String> map = new HashMap<>();
                    map.put("id", value.getId());
                    map.put("label", value.getLabel());
                    map.put("productType", value.getProductType());
                    map.put("isSelectAble", value.getIsSelectAble());
                    map.put("type", value.getType());
                    map.put("showExtra", value.isShowExtra() ? "true" : "false");
                    selectedProductMaps.add(map);

                    selectedValues.add(value);
                }
            }
            // Keyed by the field label so handleSelectionData can put these values back into the
            // freshly fetched fields.
            selectedValuesByLabel.put(field.getLabel(), selectedValues);
            selectedItemIds.put(requestCode, sb.toString());

            // The lists are fetched again with the updated picks.
            fetchSelectionData();
        }
    }

    private void clearValues() {
        for (KuandaiTariff.Field field : fieldListHolder.a()) {
            List<KuandaiTariff.Value> values = field.getValues();
            if (values != null) {
                values.clear();
            }
        }
    }

    private void removeProductMaps(List<KuandaiTariff.Value> values) {
        // For each value, only the first map with the same id and productType is removed, matching
        // the one map that onActivityResult adds per value. TextUtils.equals treats two nulls as
        // equal.
        if (values == null) {
            return;
        }
        for (KuandaiTariff.Value value : values) {
            for (int i = 0; i < selectedProductMaps.size(); i++) {
                Map<String, String> map = selectedProductMaps.get(i);
                if (TextUtils.equals(map.get("id"), value.getId())
                        && TextUtils.equals(map.get("productType"), value.getProductType())) {
                    selectedProductMaps.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Field label to the values picked for it. A non-empty map is what makes handleSelectionData
     * replace the stored lists.
     */
    private Map<String, ArrayList<KuandaiTariff.Value>> selectedValuesByLabel = new HashMap<>();

    public void fetchSelectionData() {
        // Sends accessMode and all current picks, then rebuilds both lists from the reply.
        showLoading("请稍候。。。");
        BroadbandApi api = RetrofitClient.createService(BroadbandApi.class);
        final com.f.a.a.s jsonObjectAuthCall = RxUtils.fromValue(com.f.a.a.v.b())
                .d(api.initBbProductList(BandAccountState.indictSeq, App.getAccount(), App.getChannel(), App.getProvince(),
                        BandAccountState.accessMode, com.a.a.a_2.a(selectedProductMaps)))
                .f(ThrowableMapperC.getInstance())
                .e(ResponseMapperC.getInstance())
                .c();
        jsonObjectAuthCall.a(() -> subscribeSelectionData(jsonObjectAuthCall));
    }

    void subscribeSelectionData(com.f.a.a.s jsonObjectAuthCall) {
        hideLoading();
        com.f.a.a.v result = (com.f.a.a.v) jsonObjectAuthCall.a();
        result.a(data -> handleSelectionData((com.a.a.e_2) data))
                .b(throwable -> showErrorThree((Throwable) throwable));
    }

    void handleSelectionData(com.a.a.e_2 jsonObject) {
        // The lists are rebuilt only once some selection has been recorded. Otherwise the current
        // list of the shown mode is shown unchanged.
        if (selectedValuesByLabel.size() > 0) {
            // The reply carries both lists under "ext1", keyed the same as the "data" extra.
            com.a.a.e_2 ext = com.a.a.a_2.b(jsonObject.j("ext1"));
            singleBroadbandFields = com.a.a.a_2.b(ext.j("单宽带"), KuandaiTariff.Field.class);
            fusionBroadbandFields = com.a.a.a_2.b(ext.j("融合宽带"), KuandaiTariff.Field.class);
        }
        // The single list is shown unless the multiple tab is marked (no tab is marked when the
        // screen opened on the single list).
        List<KuandaiTariff.Field> fields = ((SelectProductView) presenter).mMultiple.isSelected() ? fusionBroadbandFields : singleBroadbandFields;
        if (selectedValuesByLabel.size() > 0) {
            // The fusion list's index 0 (the bound number) is skipped. Selected values are restored
            // into the fresh fields by matching labels.
            for (int i = fields == fusionBroadbandFields ? 1 : 0; i < fields.size(); i++) {
                // Fields whose label has no recorded picks keep whatever values the reply gave
                // them.
                ArrayList<KuandaiTariff.Value> values = selectedValuesByLabel.get(fields.get(i).getLabel());
                if (values != null) {
                    for (KuandaiTariff.Value value : values) {
                        fields.get(i).addValue(value);
                    }
                }
            }
        }

        // The extra fields are then inserted again according to the restored selections.
        populateFields(fields);
    }

    static void showErrorThree(Throwable throwable) {
        String errorMessage = ResultHelper.getErrorMessage(throwable);
        App.showMessage(errorMessage);
    }

}
