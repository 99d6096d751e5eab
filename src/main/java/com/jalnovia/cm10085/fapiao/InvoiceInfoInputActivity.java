/*
 * Collects the details for an electronic invoice and hands them to InvoiceCreateActivity. onCreate
 * binds the views and calls loadBusiInfo. On success that request stores transactionId and calls
 * loadInvoiceContentTypes, which needs that id and fills the usageGroup layout with one selectable
 * row per content type. Picking a row sets invoiceContent and invoiceContentType, which next()
 * requires before it checks the fields in a fixed order and starts the next screen with them as
 * extras. A failure in either load shows a dialog whose button finishes the activity.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a_2;
import com.a.a.b_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.h.a.a.g_2;
import com.h.a.a.j;
import com.h.a.a.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import util.EditTextClearHelper;
import util.NetworkClient;
import util.PhoneNumberWatcher;
import util.SimpleTextWatcher;
import util.SpacedEditWatcher;

public class InvoiceInfoInputActivity extends InvoiceBaseActivity {

    @BindView(R.id.input_transactionId)
    EditText input_transactionId;
    @BindView(R.id.input_phone_number)
    EditText input_phone_number;
    @BindView(R.id.input_email)
    EditText input_email;
    @BindView(R.id.input_money)
    EditText input_money;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.type)
    RadioGroup group_type;
    @BindView(R.id.autoCompleteText)
    MyAutoCompleteTextView autoCompleteTextView;

    /**
     * Server id from loadBusiInfo. It stays null until that request succeeds, and is then sent
     * with the content-type query, to the next screen and by buildParams.
     */
    private String transactionId;
    /**
     * Text and tag of the selected content row. An empty value means nothing is chosen, which
     * next() rejects.
     */
    private String invoiceContent = "";
    private String invoiceContentType = "";
    private PhoneNumberWatcher phoneValidator;

    /**
     * True while the personal title type is checked. It switches the name hint, the missing-name
     * toast, the isPersonal extra and the titleType parameter.
     */
    private boolean isPersonal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao_info_input);
        ButterKnife.bind(this);
        loadBusiInfo();
        setupViews();
    }

    private void setupViews() {
        mTitle.setText("电子发票");
        phoneValidator = new PhoneNumberWatcher(input_phone_number);
        new SpacedEditWatcher(5).attachTo(input_transactionId);

        EditTextClearHelper helper = new EditTextClearHelper();
        helper.bindClearButton(input_transactionId);
        helper.bindClearButton(autoCompleteTextView);
        helper.bindClearButton(input_phone_number);
        helper.bindClearButton(input_email);

        group_type.setOnCheckedChangeListener(this::onTypeChanged);

        autoCompleteTextView.setExpandList((LinearLayout) findViewById(R.id.completeList));
        // keep at most two decimal places in the amount
        input_money.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String text = s.toString();
                int pointIndex = text.indexOf(".");
                // Only a dot after the first character is checked, so ".123" is left as typed.
                if (pointIndex > 0) {
                    if (text.length() - pointIndex - 1 > 2) {
                        // Removes the one character just past the second decimal. For "12.345" the
                        // dot is at 2 with three decimals, so index 5 is deleted, giving "12.34".
                        // Changing s here calls afterTextChanged again, so a pasted "1.2345" is
                        // trimmed one digit per pass until two remain.
                        s.delete(pointIndex + 3, pointIndex + 4);
                    }
                }
            }
        });
    }

    /**
     * The personal button sets isPersonal, and any other checked id counts as a unit title. Both
     * branches clear the typed name, so text entered for one type is not carried into the other.
     */
    void onTypeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.type_personal) {
            autoCompleteTextView.setHint("请输入个人姓名");
            autoCompleteTextView.setText("");

            isPersonal = true;
        } else {
            autoCompleteTextView.setHint("请输入单位名称");
            isPersonal = false;

            autoCompleteTextView.setText("");
        }
    }

    @OnClick(R.id.readme)
    void clickReadMe() {
        showDefaultReadme();
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: transaction number,
     * phone present, phone format through PhoneNumberWatcher, optional email, title name, amount,
     * selected content.
     */
    @OnClick(R.id.next)
    void next() {
        if (TextUtils.isEmpty(input_transactionId.getText())) {
            showToast("请输入流水号");
            return;
        }

        if (TextUtils.isEmpty(input_phone_number.getText())) {
            showToast("请输入手机号码");
            return;
        }

        if (!phoneValidator.isValidPhone()) {
            showToast("手机号码格式不正确,请重试");
            return;
        }

        Editable emailText = input_email.getText();
        String email = emailText.toString();

        if (!TextUtils.isEmpty(emailText)) {
            if (!email.contains("@") || (!email.contains(".com") && !email.contains(".cn"))) {
                showToast("收票人邮箱格式不正确");
                return;
            }
        }

        if (TextUtils.isEmpty(autoCompleteTextView.getText())) {
            showToast(isPersonal ? "请输入姓名" : "请输入单位名称");
            return;
        }

        if (TextUtils.isEmpty(input_money.getText())) {
            showToast("请输入金额");
            return;
        }

        // invoiceContent is only set by tapping a row built in showInvoiceTypes, so this check
        // also fails while the content list has not loaded.
        if (TextUtils.isEmpty(invoiceContent)) {
            showToast("请输入发票内容");
            return;
        }

        Intent intent = new Intent(this, InvoiceCreateActivity.class);
        // Copies the incoming extras first, so the explicit putExtra calls below replace any key
        // with the same name.
        intent.putExtras(getIntent());
        String sendPhone = input_phone_number.getText().toString();
        intent.putExtra("transactionID", transactionId);
        intent.putExtra("busiTransactionID", input_transactionId.getText().toString());
        intent.putExtra("invoiceTitle", autoCompleteTextView.getText().toString().trim());
        intent.putExtra("isPersonal", isPersonal);
        intent.putExtra("money", input_money.getText().toString().trim());
        intent.putExtra("linkNum", sendPhone);
        // With no email typed, the address is built from the phone number with its spaces removed
        // plus the fixed domain. For example, "138 0000 0000" becomes "13800000000" followed by
        // that domain.
        if (TextUtils.isEmpty(emailText)) {
            email = sendPhone.replaceAll(" ", "") + "@139.com";
        }
        intent.putExtra("linkEmail", email);
        intent.putExtra("invoiceContent", invoiceContent);
        intent.putExtra("invoiceContentType", invoiceContentType);
        startActivity(intent);
    }

    /**
     * Sends the business-info request with empty parameters. The anonymous g_2 creates a loading
     * dialog in a() and dismisses it in b() if it is still showing.
     */
    void loadBusiInfo() {
        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/oa/oarnca!getBusiInfo"), new j(), new g_2() {
                    private CmDialog loadingDialog;

                    @Override
                    public void a() {
                        super.a();
                        loadingDialog = new CmDialog.DialogBuilder(InvoiceInfoInputActivity.this)
                                .setType(CmDialog.DialogType.LOADING)
                                .setMessage("正在加载...").create().showDialog();
                    }

                    @Override
                    public void b() {
                        super.b();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void a(int statusCode, b.a.a.a.e_2[] headers, String s) {
                        e_2 jo = a_2.b(s);
                        // A null result and a missing "bean" object both end in the same error
                        // dialog, which finishes the activity.
                        if (jo == null) {
                            showErrorDialog("获取流水失败");
                            return;
                        }

                        e_2 invoiceInfo = jo.d("bean");
                        if (invoiceInfo == null) {
                            showErrorDialog("获取流水失败");
                            return;
                        }

                        // Stored before loadInvoiceContentTypes is called, because that request
                        // sends transactionId. The contractor name and the invoice URL are kept on
                        // App.
                        transactionId = invoiceInfo.j("transactionId");
                        App.setInvoiceLinkName(invoiceInfo.j("invoiceContractor"));
                        App.setInvoiceLinkUrl(invoiceInfo.j("mobileInvoiceUrl"));
                        loadInvoiceContentTypes();
                    }

                    @Override
                    public void a(int statusCode, b.a.a.a.e_2[] headers, byte[] responseBody, Throwable error) {
                        super.a(statusCode, headers, responseBody, error);
                        NetworkClient.showNetworkError(statusCode, error);
                        showErrorDialog("获取流水失败");
                    }
                });
    }

    /**
     * Called from the success branch of loadBusiInfo. It sends the request source, transactionId,
     * account and province.
     */
    void loadInvoiceContentTypes() {
        u params = new j();
        params.a("requestSource", "10085");
        params.a("transactionID", transactionId);
        params.a("MS_OPCODE", App.getAccount());
        params.a("PROV_CODE", App.getProvince());
        NetworkClient.getHttpClient().a(this,
                NetworkClient.buildUrl("/front/oa/oarnca!queryInvoiceContentType"), params, new g_2() {
                    private CmDialog loadingDialog;

                    @Override
                    public void a() {
                        super.a();
                        loadingDialog = new CmDialog.DialogBuilder(InvoiceInfoInputActivity.this)
                                .setType(CmDialog.DialogType.LOADING)
                                .setMessage("正在加载...").create().showDialog();
                    }

                    @Override
                    public void b() {
                        super.b();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void a(int statusCode, b.a.a.a.e_2[] headers, String s) {
                        e_2 result = a_2.b(s);

                        if (result == null) {
                            showErrorDialog("获取发票内容列表失败");
                            return;
                        }
                        // Only returnCode "0000" counts as success. Any other code shows the
                        // server's returnMessage in the dialog that finishes the activity.
                        if (!"0000".equals(result.j("returnCode"))) {
                            showErrorDialog(result.j("returnMessage"));
                            return;
                        }
                        b_2 jsonArray = result.e("beans");
                        if (jsonArray == null) {
                            showErrorDialog("获取发票内容列表失败");
                            return;
                        }
                        // Each item becomes a map of its invoiceName and invoiceType, kept in
                        // server order. An empty array yields an empty layout with nothing to
                        // select.
                        int size = jsonArray.size();
                        ArrayList<Map<String, String>> list = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            e_2 item = jsonArray.a(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("invoiceName", item.j("invoiceName"));
                            map.put("invoiceType", item.j("invoiceType"));
                            list.add(map);
                        }
                        showInvoiceTypes((LinearLayout) InvoiceInfoInputActivity.this.findViewById(R.id.usageGroup), list);
                    }

                    @Override
                    public void a(int statusCode, b.a.a.a.e_2[] headers, String s, Throwable error) {
                        super.a(statusCode, headers, s, error);
                        NetworkClient.showNetworkError(statusCode, error);
                        showErrorDialog("获取发票内容列表失败");
                    }
                });
    }

    /**
     * Used for every load failure. Its only button dismisses the dialog and finishes the activity,
     * since the form cannot be completed without the loaded data.
     */
    private void showErrorDialog(String message) {
        new CmDialog.DialogBuilder(this).setMessage(message)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        InvoiceInfoInputActivity.this.finish();
                    }
                }).create().showDialog();
    }

    /**
     * Builds the phone number with spaces removed, titleType "1" for a personal title or "2" for a
     * unit, and transactionId.
     */
    public u buildParams() {
        u params = new j();
        params.a("payTel", input_phone_number.getText().toString().replaceAll(" ", ""));
        params.a("titleType", isPersonal ? "1" : "2");
        params.a("transactionID", transactionId);
        return params;
    }

    /**
     * The rows are separately inflated views rather than one RadioGroup, so the shared listener
     * keeps the selection to a single row itself.
     */
    private void showInvoiceTypes(final LinearLayout layout, ArrayList<Map<String, String>> list) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every row first, so isChecked below is read after the reset and only the
                // clicked row can end up checked.
                resetChecked(layout);

                RadioButton b = (RadioButton) view.findViewById(R.id.content);
                boolean checked = b.isChecked();
                b.setChecked(!checked);
                if (!checked) {
                    invoiceContent = b.getText().toString();
                    // The tag set in the loop below carries invoiceType, while the visible text
                    // carries invoiceName.
                    invoiceContentType = (String) b.getTag();
                } else {
                    invoiceContent = "";
                    invoiceContentType = "";
                }
            }
        };
        // Drops any earlier rows so a repeated load does not duplicate entries.
        layout.removeAllViews();
        for (Map<String, String> stringStringMap : list) {
            View itemView = getLayoutInflater().inflate(R.layout.invoice_conent_type, null);
            RadioButton button = (RadioButton) itemView.findViewById(R.id.content);
            button.setText(stringStringMap.get("invoiceName"));
            button.setTag(stringStringMap.get("invoiceType"));
            button.setOnClickListener(clickListener);
            layout.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Expects every child of group to hold a RadioButton with id content, as the rows added by
     * showInvoiceTypes do.
     */
    private void resetChecked(LinearLayout group) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = group.getChildAt(i);
            RadioButton button = (RadioButton) itemView.findViewById(R.id.content);
            button.setChecked(false);
        }
    }

    private void showToast(String msg) {
        App.showMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity, the same object given when each request started, together with
        // true to the client's a method.
        NetworkClient.getHttpClient().a(this, true);
    }

    /**
     * Also bound to the back view, so the on-screen back behaves exactly like the system back key.
     */
    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
