/*
 * Runs the last step of opening a PPPoE broadband account. It collects the password twice,
 * contact, handler, appointment and remark, and copies every edit into static fields of
 * BandAccountState. A chain over the required fields drives whether the done button is enabled.
 * Price details come from BandAccountState.orderInfoJson, parsed in onResume and handed to
 * orderInfo, whose subscription from onCreate refills a PayExpandAdapter until onDestroy passes it
 * back. On done, nextStep sends the stored state to BroadbandApi.broadBandOpenAccount, and
 * onSubmitResponse opens KuandaiSubmitSuccessActivity with the order code or shows the error in a
 * dialog.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.b_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.broadband.BandAccountState;
import com.jalnovia.cm10085.broadband.BroadbandApi;
import com.jalnovia.cm10085.broadband.StepIndicatorHelper;
import com.jalnovia.cm10085.broadband.step4.view.pickView.DatePickerDialog;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.melvera.framework.AppUtils;
import com.melvera.framework.network.ParamMap;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.EditTextWatcher;
import com.melvera.framework.rx.RxUtils;
import com.melvera.framework.widget.view.TelephoneEditText;
import com.f.a.a.l;
import com.f.a.a.r;
import com.f.a.a.s;
import com.f.a.a.v;
import com.f.a.a.x;

import util.ClickThrottle;
import util.DateLists;

public class SubmitActivity extends BaseActivity {

    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.input_pwd)
    EditText mInputPassword;
    @BindView(R.id.input_confirm_pwd)
    EditText mInputCofPwd;
    @BindView(R.id.contact_name_detail)
    EditText mInputContactName;
    @BindView(R.id.contact_tel_detail)
    TelephoneEditText mInputContactPhone;
    @BindView(R.id.accept_name_detail)
    EditText mInputAcceptName;
    @BindView(R.id.accept_tel_detail)
    TelephoneEditText mInputAcceptPhone;
    @BindView(R.id.appointment_detail)
    TextView mAppointment;
    @BindView(R.id.edit_remark)
    EditText mRemarkEditText;
    @BindView(R.id.expandable_list_view)
    ExpandableListView mExpandableListView;
    @BindView(R.id.pay_type_detail)
    TextView mPayTypeDetail;
    @BindView(R.id.account_detail)
    TextView mAccountDetail;
    @BindView(R.id.access_type_detail)
    TextView mAccessType;
    @BindView(R.id.address_detail)
    TextView mAddressDetail;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.done)
    Button mDoneButton;

    /**
     * Kept as a field so onDestroy can pass the same instance back to orderInfo.
     */
    x subscription;
    /**
     * Starts from a newly constructed e_2 and is later given the order JSON parsed in onResume;
     * nextStep parses its own copy instead.
     */
    l<e_2> orderInfo = r.b(new e_2());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_pppo_e);
        ButterKnife.bind(this);

        mTitle.setText("宽带开户");
        mBack.setText("");

        initStepIndicator();

        // Each input gets a holder seeded with "" and a callback that copies its text into the
        // matching BandAccountState static, which nextStep later reads instead of the views.
        l<CharSequence> passwordText = r.b("");
        passwordText.a(() -> storeBroPassword(passwordText));
        l<CharSequence> confirmPasswordText = r.b("");
        confirmPasswordText.a(() -> storeQBroPassword(confirmPasswordText));
        l<CharSequence> contactNameText = r.b("");
        contactNameText.a(() -> storeContactName(contactNameText));
        l<CharSequence> contactPhoneText = r.b("");
        contactPhoneText.a(() -> storeContactNum(contactPhoneText));
        l<CharSequence> acceptNameText = r.b("");
        acceptNameText.a(() -> storeTransactor(acceptNameText));
        l<CharSequence> acceptPhoneText = r.b("");
        acceptPhoneText.a(() -> storeTransactorPhone(acceptPhoneText));
        l<CharSequence> appointmentText = r.b("");
        appointmentText.a(() -> storeOrderDate(appointmentText));
        l<CharSequence> remarkText = r.b("");
        remarkText.a(() -> storeRemark(remarkText));

        mInputPassword.addTextChangedListener(new EditTextWatcher(passwordText));
        mInputCofPwd.addTextChangedListener(new EditTextWatcher(confirmPasswordText));
        mInputContactName.addTextChangedListener(new EditTextWatcher(contactNameText));
        mInputContactPhone.addTextChangedListener(new EditTextWatcher(contactPhoneText));
        mInputAcceptName.addTextChangedListener(new EditTextWatcher(acceptNameText));
        mInputAcceptPhone.addTextChangedListener(new EditTextWatcher(acceptPhoneText));
        // mAppointment is a TextView, so its text changes only through showAppointment; this
        // watcher still forwards that change to appointmentText.
        mAppointment.addTextChangedListener(new EditTextWatcher(appointmentText));
        mRemarkEditText.addTextChangedListener(new EditTextWatcher(remarkText));

        // Warns when the confirm box loses focus: password "abc" with confirm "abd" shows the
        // message, while an empty password shows nothing whatever the confirm box holds.
        mInputCofPwd.setOnFocusChangeListener(this::checkPasswordMatch);

        // Holds true only while every required field is filled in and both passwords match
        s<v<Boolean>> allEntersPipeline = r.a(v.<Boolean>b())
                .b(passwordText,
                        confirmPasswordText,
                        contactNameText,
                        contactPhoneText,
                        acceptNameText,
                        acceptPhoneText,
                        appointmentText
                ).d()
                .e(passwordText)
                .b(SubmitActivity::hasText)
                .f(SubmitActivity::falseFlowForText)
                .b(confirmPasswordText, SubmitActivity::equalsText)
                .b(SubmitActivity::isTrue)
                .f(SubmitActivity::falseFlowForFlag)
                .e(contactNameText)
                .b(SubmitActivity::hasContent)
                .f(SubmitActivity::falseFlowForValue)
                .e(contactPhoneText)
                .b(SubmitActivity::hasValue)
                .f(SubmitActivity::falseFlowForEntry)
                .e(acceptNameText)
                .b(SubmitActivity::hasEntry)
                .f(SubmitActivity::falseFlowForInput)
                .e(appointmentText)
                .b(SubmitActivity::hasInputText)
                .f(SubmitActivity::falseFlowForField)
                .e(acceptPhoneText).e(SubmitActivity::toValidFlow).c();


        // remarkText is not fed to the chain, so the remark is optional. Every other field pairs a
        // non-empty test with a method returning v.b(false). The passwords also go through
        // equalsText and isTrue, and the handler phone ends in toValidFlow, whose result depends
        // on its text. The registered bindSubmitEnabled applies the chain's result to the done
        // button.
        allEntersPipeline.a(() -> bindSubmitEnabled(allEntersPipeline));

        //Adapter
        PayExpandAdapter payExpandAdapter = new PayExpandAdapter(this);

        // setListViewHeight fixes the list height from the rows present, so each expand or
        // collapse has to re-measure, or the price rows would be clipped or leave a gap.
        mExpandableListView.setOnGroupExpandListener(this::onGroupExpanded);
        mExpandableListView.setOnGroupCollapseListener(this::onGroupCollapsed);

        // The adapter is captured here, so later order info refreshes the same instance attached
        // to the list below.
        subscription = () -> fillPayAdapter(payExpandAdapter);
        orderInfo.a(subscription);

        mExpandableListView.setAdapter(payExpandAdapter);

    }

    /**
     * Each store method calls toString on the holder's current text and overwrites the previous
     * static, so the statics mirror the latest edit.
     */
    static void storeBroPassword(l<CharSequence> broP) {
        BandAccountState.broPassword = broP.a().toString();
    }

    static void storeQBroPassword(l<CharSequence> broPassword) {
        BandAccountState.qbroPassword = broPassword.a().toString();
    }

    static void storeContactName(l<CharSequence> cName) {
        BandAccountState.contactName = cName.a().toString();
    }

    static void storeContactNum(l<CharSequence> cNum) {
        BandAccountState.contactNum = cNum.a().toString();
    }

    static void storeTransactor(l<CharSequence> transactorText) {
        BandAccountState.transactor = transactorText.a().toString();
    }

    static void storeTransactorPhone(l<CharSequence> phoneText) {
        BandAccountState.transactorPhone = phoneText.a().toString();
    }

    static void storeOrderDate(l<CharSequence> dateText) {
        BandAccountState.orderDate = dateText.a().toString();
    }

    static void storeRemark(l<CharSequence> remarkText) {
        BandAccountState.remark = remarkText.a().toString();
    }

    void checkPasswordMatch(View view, boolean hasFocus) {
        Editable password = this.mInputPassword.getText();
        if (!hasFocus && !TextUtils.isEmpty(password) && !password.toString().equals(this.mInputCofPwd.getText().toString())) {
            App.showMessage("两次输入密码不一致!");
        }
    }

    /**
     * The has* predicates all make the same non-empty test, true for "a" and false for "" or null;
     * each falseFlowFor* ignores its argument and returns v.b(false).
     */
    static boolean hasText(CharSequence cs) {
        return !TextUtils.isEmpty(cs);
    }

    static v<Boolean> falseFlowForText(CharSequence cs) {
        return v.b(false);
    }

    /**
     * Compares string forms, so two different CharSequence types with the same characters match;
     * e.g. "12" and "12" give true.
     */
    static Boolean equalsText(CharSequence text, CharSequence text2) {
        return text.toString().equals(text2.toString());
    }

    static boolean isTrue(Boolean b) {
        return b;
    }

    static v<Boolean> falseFlowForFlag(Boolean cs) {
        return v.b(false);
    }

    static boolean hasContent(CharSequence cs) {
        return !TextUtils.isEmpty(cs);
    }

    static v<Boolean> falseFlowForValue(CharSequence seq) {
        return v.b(false);
    }

    static boolean hasValue(CharSequence seq) {
        return !TextUtils.isEmpty(seq);
    }

    static v<Boolean> falseFlowForEntry(CharSequence seq) {
        return v.b(false);
    }

    static boolean hasEntry(CharSequence seq) {
        return !TextUtils.isEmpty(seq);
    }

    static v<Boolean> falseFlowForInput(CharSequence seq) {
        return v.b(false);
    }

    static boolean hasInputText(CharSequence seq) {
        return !TextUtils.isEmpty(seq);
    }

    static v<Boolean> falseFlowForField(CharSequence seq) {
        return v.b(false);
    }

    /**
     * Unlike the falseFlowFor* methods, the result follows the text: "" gives v.b(false), any
     * non-empty value gives v.b(true).
     */
    static v<Boolean> toValidFlow(CharSequence seq) {
        return v.b(!TextUtils.isEmpty(seq));
    }

    void bindSubmitEnabled(s<v<Boolean>> pipeline) {
        // setEnabled takes the chain's Boolean, and the Throwable handler disableSubmitButton
        // turns the button off, so an error leaves submit disabled.
        pipeline.a().a(this.mDoneButton::setEnabled).b(this::disableSubmitButton);
    }

    void disableSubmitButton(Throwable throwable) {
        this.mDoneButton.setEnabled(false);
    }

    void onGroupCollapsed(int groupPosition) {
        PayExpandAdapter.setListViewHeight(mExpandableListView);
    }

    void onGroupExpanded(int groupPosition) {
        PayExpandAdapter.setListViewHeight(mExpandableListView);
    }

    void fillPayAdapter(PayExpandAdapter payExpandAdapter) {
        // Reads "total" and "priceInfo" from the current order info; a "priceInfo" value that is
        // not a b_2 makes the cast throw. notifyDataSetChanged then redraws the header total and
        // the child rows.
        e_2 value = orderInfo.a();
        payExpandAdapter.total = value.j("total");
        payExpandAdapter.priceInfos = (b_2) value.get("priceInfo");

        payExpandAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume, so order, account, address and pay type values changed while
        // another screen was in front are shown on return.
        e_2 jsonObject = com.a.a.a_2.b(BandAccountState.orderInfoJson);
        orderInfo.a(jsonObject);


        mAccountDetail.setText(BandAccountState.svcNum);
        mAccessType.setText(BandAccountState.accessMode);
        mAddressDetail.setText(BandAccountState.installAddr);

        // payType "1" shows 先付费; any other value, null included, shows 后付费, matching the
        // paymentType mapping in nextStep.
        mPayTypeDetail.setText("1".equals(BandAccountState.payType) ? "先付费" : "后付费");
    }

    @Override
    protected void onDestroy() {
        // Hands back the subscription registered in onCreate before the activity is torn down.
        orderInfo.b(subscription);
        super.onDestroy();
    }

    private void initStepIndicator() {
        // Inflates the step indicator into mStepIndicator and passes step 4 to
        // StepIndicatorHelper.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_step_indicator_pppoe, mStepIndicator);
        StepIndicatorHelper.updateStepIndicator(inflate, 4);
    }


    @OnClick(R.id.pay_type_section)
    void onClickPayTypeSection(View view) {
        // Opens PPPoEPayTypeActivity only when ClickThrottle.tryClick(view) returns true.
        if (ClickThrottle.tryClick(view))
            startActivity(new Intent(this, PPPoEPayTypeActivity.class));
    }

    @OnClick(R.id.appointment_section)
    void showDateDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        // The picker is filled from DateLists, and the chosen date and time reach showAppointment.
        datePickerDialog.setData(DateLists.getNextDays(), DateLists.getTimeSlots());
        datePickerDialog.setOnSelectListener(this::showAppointment);
        datePickerDialog.showPicker();
    }

    void showAppointment(String date, String time) {
        // Joins with one space, e.g. date "D" and time "T" give "D T"; the watcher on mAppointment
        // stores this as BandAccountState.orderDate.
        mAppointment.setText(date + " " + time);
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        // Bound to the title-bar back view so that tapping it acts like the system back key.
        super.onBackPressed();
    }

    @OnClick(R.id.done)
    void nextStep(View view) {

        if (ClickThrottle.tryClick(view)) {
            AppUtils.hideKeyboard(this);

            // The loading indicator stays up until onSubmitResponse calls hideLoading, whatever
            // the outcome.
            showLoading("正在开户,请稍候。。。");

            ParamMap map = new ParamMap();
            map.put("INDICTSEQ", BandAccountState.indictSeq);
            map.put("PROV_CODE", App.getProvince());
            map.put("OPERCODE", App.getAccount());
            map.put("CHANNEL_ID", App.getChannel());
            map.put("svcNum", BandAccountState.svcNum);
            map.put("broPassword", BandAccountState.broPassword);
            map.put("qbroPassword", BandAccountState.qbroPassword);
            map.put("accessMode", BandAccountState.accessMode);
            map.put("installAddr", BandAccountState.installAddr);
            map.put("contactName", BandAccountState.contactName);
            // Spaces are removed from both phone numbers, e.g. "12 34" becomes "1234"; a null
            // stored value would throw here.
            map.put("contactNum", BandAccountState.contactNum.replaceAll(" ", ""));
            map.put("orderTime", BandAccountState.orderDate);
            // orderTime and orderDate both receive the stored appointment text, the "date time"
            // string built by showAppointment.
            map.put("orderDate", BandAccountState.orderDate);
            map.put("standAddrID", BandAccountState.addrCode);
            map.put("remark", BandAccountState.remark);
            // payType "1" sends "1"; any other value sends "2".
            map.put("paymentType", "1".equals(BandAccountState.payType) ? "1" : "2");
            map.put("isBandSvcNum", BandAccountState.isBandSvcNum);
            map.put("transactor", BandAccountState.transactor);
            map.put("transactorPhone", BandAccountState.transactorPhone.replaceAll(" ", ""));
            map.put("prodInfo", BandAccountState.prodInfo);
            map.put("checkType", BandAccountState.checkType);
            map.put("isCover", "1");
            map.put("coverType", BandAccountState.coverType);
            map.put("oltFactory", BandAccountState.oltFactory);
            map.put("coverId", BandAccountState.coverId);
            map.put("addrName", BandAccountState.installAddr);

            // This local shadows the orderInfo field and is parsed again from orderInfoJson to
            // read the plan id and total.
            e_2 orderInfo = com.a.a.a_2.b(BandAccountState.orderInfoJson);
            map.put("pricePlanId", orderInfo.j("pricePlanId"));
            map.put("total", orderInfo.j("total"));

            {

                // The service is created with a timeout of 120L, and the call passes through
                // SubmitErrorMapFunction and SubmitResponseMapFunction before onSubmitResponse
                // reads the result.
                s<v<e_2>> submitPipeline = RxUtils.fromValue(v.<e_2>b())
                        .d(RetrofitClient.createServiceWithTimeout(BroadbandApi.class, 120L).broadBandOpenAccount(map))
                        .f(SubmitErrorMapFunction.getInstance())
                        .e(SubmitResponseMapFunction.getInstance())
                        .c();

                submitPipeline.a(() -> onSubmitResponse(submitPipeline));

            }


        }
    }

    void onSubmitResponse(s<v<e_2>> pipeline) {
        // hideLoading runs first so the indicator closes on both outcomes; the e_2 handler is
        // navigateToSuccess and the Throwable handler is showSubmitError.
        hideLoading();
        pipeline.a().a(this::navigateToSuccess).b(this::showSubmitError);
    }

    void navigateToSuccess(e_2 jsonObject) {
        Intent intent = new Intent(this, KuandaiSubmitSuccessActivity.class);
        // The order code is picked from the reply with "bean" and then "orderCode".
        intent.putExtra("orderCode", jsonObject.d("bean").j("orderCode"));
        startActivity(intent);
    }

    void showSubmitError(Throwable throwable) {

        // Shows the Throwable's message in a failure dialog whose button closes it through
        // dismissDialog.
        new CmDialog.DialogBuilder(this)
                .setType(CmDialog.DialogType.FAILED)
                .setTitle("提 示")
                .setMessage(throwable.getMessage())
                .setPositiveButton("确 定", SubmitActivity::dismissDialog)
                .create()
                .showDialog();


    }

    static void dismissDialog(DialogInterface dialog, int which) {
        // Ignores which button was pressed and dismisses the dialog.
        dialog.dismiss();
    }


}
