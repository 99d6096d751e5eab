/*
 * Verifies the main card number in two network steps: sendSms requests a verification code for the
 * typed number, and next submits the number, code and transaction id for checking. Text watchers
 * copy both EditTexts into numberInput and codeInput, and onCreate ties updateSendSmsState and
 * updateNextState to those inputs to drive the two buttons. A successful send stores the returned
 * transactionId in KaiHu.indictSeq, which the check request reads, and Next stays disabled until a
 * send succeeds. A successful check copies customer fields into KaiHu and opens
 * MainNumberSuccessActivity, while failures are routed by result code to dialogs.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.network.api.ApiService;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.EditTextWatcher;
import com.melvera.framework.rx.RxUtils;
import com.melvera.framework.widget.view.SendSmsButton;
import util.ClickThrottle;

public class MainNumberCheckActivity extends BaseActivity {
    /**
     * Seconds the send button counts down after a successful send; a failed send uses a 3 second
     * countdown instead.
     */
    private static final int COUNT_DOWN_SECONDS = 60;
    /* Bindings */
    private com.f.a.a.x numberBinding, codeBinding;
    /* Constants */
    private static final String RESULT_AREADY_VERIFIED = "2998";
    /**
     * Result codes checked in handleError: 2998 gets a two-button dialog, 2996 a plain alert that
     * leaves the user here, and any other failure an alert that returns home.
     */
    private static final String RESULT_SYSTEM_MAINTENANCE = "2996";
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    /* Views */
    @BindView(R.id.number)
    EditText mNumber;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.sendSms)
    SendSmsButton mSendSms;
    /* Models */
    private com.f.a.a.l<CharSequence> numberInput = com.f.a.a.r.b("");
    private com.f.a.a.l<CharSequence> codeInput = com.f.a.a.r.b("");
    /**
     * Set only by onSmsSent and cleared by onSmsFailed; while false, Next stays disabled even when
     * a six-character code is typed.
     */
    private boolean smsSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_card_check);
        ButterKnife.bind(this);

        mTitle.setText("主卡校验");

        // Bindings
        mSendSms.setInput(mNumber);
        // Initial state
        mSendSms.setEnabled(false);
        // Both buttons start disabled, and only updateSendSmsState and updateNextState enable
        // them.
        mNext.setEnabled(false);
        // Numbers
        mNumber.addTextChangedListener(new EditTextWatcher(numberInput));
        // The binding objects are kept in fields so that onDestroy hands the very same instances
        // to numberInput.b and codeInput.b that onCreate passed to a.
        numberBinding = this::updateSendSmsState;
        numberInput.a(numberBinding);
        // Codes
        mCode.addTextChangedListener(new EditTextWatcher(codeInput));
        codeBinding = this::updateNextState;
        codeInput.a(codeBinding);
    }

    @Override
    protected void onDestroy() {
        numberInput.b(numberBinding);
        codeInput.b(codeBinding);
        super.onDestroy();
    }

    /* Functions */
    final void updateSendSmsState() {
        // Any non-empty text enables sending, including text made only of spaces, which sendSms
        // strips to an empty number before the request.
        mSendSms.setEnabled(!TextUtils.isEmpty(numberInput.a()));
    }

    final void updateNextState() {
        // Requires exactly six characters, counted before any trimming: "12345" keeps Next
        // disabled, and "123456" enables it once smsSent is true.
        mNext.setEnabled(smsSent && codeInput.a().length() == 6);
    }

    /* Actions from UI */
    @OnClick(R.id.sendSms)
    void sendSms(View view) {
        // Returns early when ClickThrottle.tryClick refuses the click, so no loading dialog or
        // request is started.
        if (!ClickThrottle.tryClick(view))
            return;

        showLoading("请稍候...");

        // The chain wraps getRandomNum with the province, account and the number with every space
        // removed, e.g. "123 4567" becomes "1234567". CheckErrorMapper and parseSendSmsResponse
        // are applied, and subscribeSendSms receives the finished call.
        ApiService service = RetrofitClient.createService(ApiService.class);
        // @formatter:off
        com.f.a.a.s serviceCall =
        /* Request */
        RxUtils.fromValue(com.f.a.a.v.b())
               .d(service.getRandomNum(App.getProvince(), App.getAccount(), numberInput.a().toString().replaceAll(" ", "")))
               .f(CheckErrorMapper.getInstance())
        /* Response */
               .e(r -> parseSendSmsResponse((com.a.a.e_2) r))
               .c();
        // @formatter:on
        serviceCall.a(() -> subscribeSendSms(serviceCall));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.next)
    void next(View view) {
        if (!ClickThrottle.tryClick(view))
            return;

        showLoading("请稍候...");

        // Same shape as sendSms, but uses CheckErrorMapperAlt and also sends the channel, the code
        // as typed and KaiHu.indictSeq, which holds the transactionId stored by the last
        // successful send.
        ApiService service = RetrofitClient.createService(ApiService.class);
        // @formatter:off
        com.f.a.a.s serviceCall =
        /* Request */
        RxUtils.fromValue(com.f.a.a.v.b())
               .d(service.checkMainBill(App.getProvince(), App.getAccount(), numberInput.a().toString().replaceAll(" ", ""),
                                         App.getChannel(), codeInput.a().toString(), KaiHu.indictSeq))
               .f(CheckErrorMapperAlt.getInstance())
        /* Response */
               .e(r -> parseNextResponse((com.a.a.e_2) r))
               .c();
        // @formatter:on
        serviceCall.a(() -> subscribeNext(serviceCall));
    }

    /* Callbacks */
    void handleError(Throwable error) {
        // For code 2998 the positive button continues to MainNumberSuccessActivity through
        // onRetryClick, and the negative one returns home. Errors that are not an ApiException
        // always take the last branch.
        if (error instanceof ApiException && RESULT_AREADY_VERIFIED.equals(((ApiException) error).getCode()))
            // @formatter:off
            new CmDialog.DialogBuilder(this).setTitle("提 示")
                                            .setMessage(ResultHelper.getErrorMessage(error))
                                            .setPositiveButton("确定", this::onRetryClick)
                                            .setNegativeButton("返回", this::goHomeClick)
                                            .create()
                                            .show();
            // @formatter:on
        else if (error instanceof ApiException && RESULT_SYSTEM_MAINTENANCE.equals(((ApiException) error).getCode()))
            CmDialog.showAlert(this, ResultHelper.getErrorMessage(error));
        else
            CmDialog.showAlert(this, ResultHelper.getErrorMessage(error),
                                       this::goHomeFromDialog);
    }

    void onSmsSent(Boolean response) {
        // Recording the send lets updateNextState enable Next the next time the code text changes.
        smsSent = true;
        mSendSms.startCountdown(COUNT_DOWN_SECONDS);
        App.showMessage("验证码发送成功");
    }

    private void onSmsFailed(Throwable error) {
        // Clearing the flag and recomputing at once disables Next, so a code from an earlier send
        // can't be submitted after a failed resend; the 3 second countdown only briefly blocks
        // another send.
        smsSent = false;
        updateNextState();
        mSendSms.startCountdown(3);
        App.showMessage(ResultHelper.getErrorMessage(error));
    }

    /* Error handlers */
    final void onRetryClick(DialogInterface dialog, int which) {
        // Continues as a successful check would and stores the current number in KaiHu.telNum, but
        // the customer fields from parseNextResponse are not refreshed on this path.
        navigateToSuccess(true);
    }

    final void goHomeClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, HomeActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses a HomeActivity already in the task and drops the
        // activities above it, this one included, instead of stacking a new home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /* Parsers */
    // Parse sendSms call response
    static com.f.a.a.v parseSendSmsResponse(com.a.a.e_2 response) {
        com.f.a.a.v result;
        // Only "0000" counts as success. The transactionId inside "bean" becomes KaiHu.indictSeq
        // for the later check and for PickNumberActivity's request, and any other code wraps the
        // whole response in an ApiException for the caller.
        if ("0000".equals(response.j("returnCode"))) {
            KaiHu.indictSeq = response.d("bean").j("transactionId");
            result = com.f.a.a.v.b(true);
        } else
            result = com.f.a.a.v.a(new ApiException(response));
        return result;
    }

    void subscribeSendSms(com.f.a.a.s call) {
        // The loading indicator is hidden first so it goes away for both outcomes; onSmsSent and
        // onSmsFailed are the two handlers passed for the call's result.
        hideLoading();
        // @formatter:off
        ((com.f.a.a.v<Boolean>) call.a())
                .a(this::onSmsSent)
                .b(this::onSmsFailed);
        // @formatter:on
    }

    void goHomeFromDialog(DialogInterface dialog, int which) {
        // Same navigation as goHomeClick, used as the dismiss action of the alert for unrecognised
        // error codes.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    static com.f.a.a.v parseNextResponse(com.a.a.e_2 response) {
        com.f.a.a.v result;
        // Only "0000" stores the "bean" fields mobileHomeType, custName and custCertNo into KaiHu
        // for later steps; a failure leaves the earlier values in place.
        if ("0000".equals(response.j("returnCode"))) {
            KaiHu.telHomeType = response.d("bean").j("mobileHomeType");
            KaiHu.contactName = response.d("bean").j("custName");
            KaiHu.extraInfo = response.d("bean").j("custCertNo");
            result = com.f.a.a.v.b(true);
        } else
            result = com.f.a.a.v.a(new ApiException(response));
        return result;
    }

    private void subscribeNext(com.f.a.a.s call) {
        // Hides loading, then passes navigateToSuccess for success and handleError for failure.
        hideLoading();
        // @formatter:off
        ((com.f.a.a.v<Boolean>) call.a())
                .a(this::navigateToSuccess)
                .b(this::handleError);
        // @formatter:on
    }

    void navigateToSuccess(boolean response) {
        Intent intent = new Intent(this, MainNumberSuccessActivity.class);
        // telNum is written before startActivity because MainNumberSuccessActivity reads it in
        // onCreate; spaces are removed the same way as in the requests.
        KaiHu.telNum = numberInput.a().toString().replaceAll(" ", "");
        startActivity(intent);
    }
}
