/*
 * Picker screen for one product field. It receives the field and its option groups from
 * SelectProductActivity and exposes them through the model methods. It returns the edited Option
 * under "data" with RESULT_OK when setOption is called. Choosing a value calls setValue, which
 * queries the device list for that value and attaches the devices as its child group. On failure
 * the value is unselected again.
 */
package com.jalnovia.cm10085.broadband.step3;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseTypedActivity;
import com.jalnovia.cm10085.bean.KuandaiTariff;
import com.jalnovia.cm10085.broadband.BandAccountState;
import com.jalnovia.cm10085.broadband.BroadbandApi;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;
import com.melvera.framework.ui.ViewDelegate;

import java.util.ArrayList;

/**
 * The view created here is the presenter side of SelectProductContract2, and this activity acts as
 * its model.
 */
public class SelectProductListActivity extends BaseTypedActivity implements com.jalnovia.cm10085.broadband.step3.SelectProductContract2.Model {
    @Override
    protected ViewDelegate createDelegate(Context context, ViewGroup container) {
        SelectProductContract2.Presenter view = createView(context, container);
        return view;
    }

    protected SelectProductContract2.Presenter createView(Context context, ViewGroup container) {
        SelectProductListView view = new SelectProductListView(context, container);
        return view;
    }

    @Override
    protected void onViewReady() {
        field = (KuandaiTariff.Field) getIntent().getSerializableExtra("field");
        option = (KuandaiTariff.Option) getIntent().getSerializableExtra("option");
    }

    private KuandaiTariff.Field field;
    private KuandaiTariff.Option option;

    @Override
    public KuandaiTariff.Field getField() {
        return field;
    }

    @Override
    public KuandaiTariff.Option getOption() {
        return option;
    }

    @Override
    public void setOption(KuandaiTariff.Option option) {
        // SelectProductActivity.onActivityResult reads this "data" extra and finds the field by
        // the request code it started this screen with.
        Intent intent = new Intent();
        intent.putExtra("data", option);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void setValue(final int type, final KuandaiTariff.Value value) {
        showLoading("请稍候");

        BroadbandApi api = RetrofitClient.createService(BroadbandApi.class);

        // The query sends the chosen value's id and ext info, plus "licenceCode", which
        // SelectProductActivity builds from the ext info of the selected "资费套餐" values.
        final com.f.a.a.s task = RxUtils.fromValue(com.f.a.a.v.b())
                .d(api.queryBbDeviceList(
                        BandAccountState.indictSeq,
                        App.getAccount(),
                        App.getChannel(),
                        App.getProvince(),
                        BandAccountState.svcNum,
                        value.getId(),
                        getIntent().getStringExtra("licenceCode"),
                        value.getExtInfo(),
                        BandAccountState.addrCode))
                .f(ThrowableMapperD.getInstance())
                .e(ResponseMapperD.getInstance())
                .c();

        // The callback hides the loading indicator before it handles either outcome.
        task.a(() -> subscribeValueResult(task, value, type));
    }

    void subscribeValueResult(com.f.a.a.s task, final KuandaiTariff.Value value, final int type) {
        hideLoading();
        com.f.a.a.v result = (com.f.a.a.v) task.a();
        result.a(data -> handleValueChildren(value, type, (com.a.a.e_2) data))
                .b(throwable -> handleValueError(value, type, (Throwable) throwable));
    }

    void handleValueChildren(KuandaiTariff.Value value, int type, com.a.a.e_2 data) {
        KuandaiTariff.Group group = buildGroupFromBeans(data);
        // The devices become the value's children. SelectProductActivity.onNext later encodes each
        // selected child as "@id".
        value.setChildren(group);
        ((SelectProductContract2.Presenter) presenter).showValues(type, group);
    }

    void handleValueError(KuandaiTariff.Value value, int type, Throwable throwable) {
        // On failure the value is unselected and its group is refreshed through selectGroup(type)
        // before the error message is shown.
        value.setSelected(false);
        ((SelectProductContract2.Presenter) presenter).selectGroup(type);
        App.showMessage(ResultHelper.getErrorMessage(throwable));
    }

    @Override
    public String getLabel() {
        // Returns the caller's "#"-terminated ids of earlier picks, or "" when none were passed.
        String itemId = getIntent().getStringExtra("selectItemId");
        if (itemId == null) {
            itemId = "";
        }
        return itemId;
    }

    private KuandaiTariff.Group buildGroupFromBeans(com.a.a.e_2 source) {
        // Each entry of the "beans" array becomes a value with deviceCode as id, deviceName as
        // label and showExtra set. If "beans" is missing or empty, the group is returned without
        // values ever being set.
        KuandaiTariff.Group dest = new KuandaiTariff.Group();

        dest.setType(2);
        ArrayList<KuandaiTariff.Value> beans = new ArrayList<>();

        com.a.a.b_2 jsonBeans = source.e("beans");
        if (jsonBeans == null || jsonBeans.size() == 0) {
            return dest;
        }

        int count = jsonBeans.size();
        for (int i = 0; i < count; i++) {

            com.a.a.e_2 jsonBean = jsonBeans.a(i);
            KuandaiTariff.Value value = new KuandaiTariff.Value();
            value.setId(jsonBean.j("deviceCode"));
            value.setLabel(jsonBean.j("deviceName"));
            value.setShowExtra(true);
            beans.add(value);
        }
        dest.setValues(beans);

        return dest;
    }


}
