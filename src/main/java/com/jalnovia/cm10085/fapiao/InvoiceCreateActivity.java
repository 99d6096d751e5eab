/*
 * Shows an electronic-invoice form filled from the launching Intent's extras, requests an SMS code
 * for the contact number as soon as it opens, then submits that code to create the invoice. Both
 * requests go through NetworkClient with parameters built from the same extras plus App's account
 * and province. Their callbacks switch the screen between three states (input, progress, error)
 * and update smsCodeReady, which create() checks before submitting. While the submit request runs,
 * progressHandler drives a timed progress bar. A usable result forwards all extras to
 * InvoicePrintActivity.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.account.CountdownButton;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.h.a.a.u;
import util.NetworkClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvoiceCreateActivity extends InvoiceBaseActivity {
    @BindView(R.id.create_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progressModule)
    View progressModule;

    @BindView(R.id.top)
    View topModule;
    @BindView(R.id.percent)
    TextView progressText;

    @BindView(R.id.done)
    Button btn_done;

    @BindView(R.id.btn_sms)
    Button btn_sms;

    @BindView(R.id.errorModule)
    View errorModule;

    @BindView(R.id.tipModule)
    View tipModule;

    @BindView(R.id.input_smsCode)
    EditText input_sms;

    /**
     * Created only after an SMS code is sent successfully; before that it stays null.
     */
    CountdownButton smsCountdown;

    /**
     * Set true after a successful SMS send and after submit failures that leave the code reusable;
     * the countdown's finish callback sets it false.
     */
    boolean smsCodeReady = false;

    /**
     * Read from the "linkNum" extra in fillInvoiceInfo; both requests send it with spaces removed.
     */
    String linkNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao_create);
        // Binding must come before fillInvoiceInfo, whose showInputState uses bound views.
        // fillInvoiceInfo must come before getSmsCode, because it sets the linkNumber that
        // getSmsCode reads.
        ButterKnife.bind(this);
        fillInvoiceInfo();
        getSmsCode();
        findViewById(R.id.contentView).scrollTo(0, 0);
    }

    void fillInvoiceInfo() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("电子发票");

        // The screen opens in the input state: tip panel shown, SMS input visible, green "生成电子发票"
        // button.
        showInputState();

        Intent intent = getIntent();

        linkNumber = intent.getStringExtra("linkNum");
        String invoiceTitle = intent.getStringExtra("invoiceTitle");

        ((TextView) findViewById(R.id.value_invoiceTitle)).setText(invoiceTitle);
        ((TextView) findViewById(R.id.value_transactionId)).setText(intent.getStringExtra("busiTransactionID"));
        ((TextView) findViewById(R.id.value_money)).setText(intent.getStringExtra("money") + "元");
        ((TextView) findViewById(R.id.value_link_number)).setText(linkNumber);
        ((TextView) findViewById(R.id.value_link_email)).setText(intent.getStringExtra("linkEmail"));
        ((TextView) findViewById(R.id.value_invoiceContent)).setText(intent.getStringExtra("invoiceContent"));
    }

    @OnClick(R.id.readme)
    void clickReadMe() {
        showDefaultReadme();
    }

    @OnClick(R.id.btn_sms)
    public void getSmsCode() {
        u params = new com.h.a.a.j();
        params.a("requestSource", "10085");
        Intent intent = getIntent();
        String busiTransactionID = intent.getStringExtra("busiTransactionID");
        // A missing ID becomes an empty string so replaceAll can run; spaces are stripped, e.g.
        // "AB 12 34" is sent as "AB1234".
        if (busiTransactionID == null) {
            busiTransactionID = "";
        }
        busiTransactionID = busiTransactionID.replaceAll(" ", "");
        params.a("busiTransactionID", busiTransactionID);
        params.a("transactionID", intent.getStringExtra("transactionID"));
        params.a("MS_OPCODE", App.getAccount());
        params.a("PROV_CODE", App.getProvince());
        params.a("payTel", linkNumber.replaceAll(" ", ""));
        params.a("payName", intent.getStringExtra("invoiceTitle"));
        params.a("payUserMail", intent.getStringExtra("linkEmail"));
        params.a("totalPrice", intent.getStringExtra("money"));
        params.a("invoiceTypeDesc", intent.getStringExtra("invoiceContent"));

        // Posts to the sendRandomNum path; the anonymous callback below handles the outcome.
        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/oa/oarnca!sendRandomNum"), params, new com.h.a.a.g_2() {
            private CmDialog loadingDialog;

            // This override opens a loading dialog, and b() dismisses it only if it is still
            // showing.
            @Override
            public void a() {
                super.a();
                loadingDialog = new CmDialog.DialogBuilder(InvoiceCreateActivity.this).setType(CmDialog.DialogType.LOADING).setMessage("请稍候").create().showDialog();
            }

            @Override
            public void b() {
                super.b();
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString) {
                // A null result from b is treated as a failed send, shown as a plain alert.
                com.a.a.e_2 json = com.a.a.a_2.b(responseString);
                if (null == json) {
                    CmDialog.showAlert(InvoiceCreateActivity.this, "短信发送失败");
                } else {
                    String code = json.j("returnCode");
                    // Only "0000" counts as success. It scrolls to the top, announces the number,
                    // marks the code ready and starts a 60-step countdown that relabels btn_sms
                    // "再次获取".
                    if ("0000".equals(code)) {
                        findViewById(R.id.contentView).scrollTo(0, 0);
                        App.showMessage("短信码已发送至\n" + linkNumber);

                        smsCodeReady = true;
                        smsCountdown = new CountdownButton(btn_sms, "再次获取");
                        smsCountdown.startCountdown(60);
                        // once the countdown ends a new code has to be requested
                        smsCountdown.setFinishCallback(() -> resetSmsInput());
                    } else {
                        String returnMessage = json.j("returnMessage");
                        // Any other code shows the server's returnMessage, or "短信发送失败" when that
                        // message is absent.
                        showSmsFailDialog(returnMessage == null ? "短信发送失败" : returnMessage);
                    }
                }
            }

            // Clearing the flag and the typed text makes create() refuse to submit until another
            // code is requested.
            final void resetSmsInput() {
                smsCodeReady = false;
                input_sms.setText("");
            }

            // Only a network error is shown here; smsCodeReady keeps its previous value.
            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString, Throwable throwable) {
                super.a(statusCode, headers, responseString, throwable);
                NetworkClient.showNetworkError(statusCode, throwable);
            }
        });
    }

    /**
     * The message is rendered as HTML in a custom layout. Tapping the text hands the same raw
     * message to dialPhone, and the OK button just closes the dialog.
     */
    final void showSmsFailDialog(String message) {
        View view = View.inflate(this, R.layout.dialog_invoice_sms_fail, null);

        TextView tv = (TextView) view.findViewById(R.id.message);
        tv.setText(Html.fromHtml(message));
        tv.setOnClickListener(v -> dialPhone(message, v));

        new CmDialog.DialogBuilder(this)
                .setCustomView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().showDialog();
    }

    /**
     * Spaces are removed before matching, so "call 123 4567 8901" becomes "call12345678901" and
     * dials 12345678901. In a longer digit run, the first 11 digits are used.
     */
    void dialPhone(String message, View view){
        Pattern pattern = Pattern.compile("(\\d{11})", Pattern.CASE_INSENSITIVE
                | Pattern.DOTALL);

        Matcher matcher = pattern.matcher(message.replaceAll(" ", ""));

        // Without an 11-digit run the tap does nothing.
        if (matcher.find()) {
            String number = matcher.group();

            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + number);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @OnClick(R.id.done)
    void create() {

        // Submitting requires a sent (or reusable) code and non-empty input; each failed check
        // shows a toast and returns.
        if (!smsCodeReady) {
            App.showMessage("请先获取短信码");
            return;
        }
        if (TextUtils.isEmpty(input_sms.getText())) {
            App.showMessage("请输入短信验证码");
            return;
        }

        submitInvoice(input_sms.getText().toString().trim());
    }

    void submitInvoice(String smsCode) {
        // Resetting to the input state first restores the panels and button before the progress
        // state takes over.
        showInputState();

        Intent intent = getIntent();
        boolean isPersonal = intent.getBooleanExtra("isPersonal", false);

        u params = new com.h.a.a.j();
        params.a("requestSource", "10085");
        params.a("transactionID", intent.getStringExtra("transactionID"));
        String busiTransactionID = intent.getStringExtra("busiTransactionID");
        if (busiTransactionID == null) {
            busiTransactionID = "";
        }
        busiTransactionID = busiTransactionID.replaceAll(" ", "");
        params.a("busiTransactionID", busiTransactionID);
        params.a("MS_OPCODE", App.getAccount());
        params.a("PROV_CODE", App.getProvince());
        params.a("randomNum", smsCode);
        // titleType is "1" for a personal title, otherwise "2"; a missing isPersonal extra
        // defaults to false, giving "2".
        params.a("titleType", isPersonal ? "1" : "2");
        params.a("payName", intent.getStringExtra("invoiceTitle"));
        // This request sends invoiceContentType as invoiceType, while the SMS request sends the
        // invoiceContent text as invoiceTypeDesc.
        params.a("invoiceType", intent.getStringExtra("invoiceContentType"));
        params.a("payTel", linkNumber.replaceAll(" ", ""));
        params.a("payUserMail", intent.getStringExtra("linkEmail"));
        params.a("totalPrice", intent.getStringExtra("money"));

        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/oa/oarnca!makeOutInvoice"), params, new com.h.a.a.g_2() {

            // Switches to the progress panel, disables the button so it cannot be pressed twice,
            // and posts the first progress tick (message 1).
            @Override
            public void a() {
                super.a();
                showProgressState();
                btn_done.setText("正在生成,请稍候");
                btn_done.setEnabled(false);
                progressHandler.sendEmptyMessage(1);
            }

            // Re-enables the button, cancels pending ticks and zeroes progressValue, so the next
            // submission counts from 0 again.
            @Override
            public void b() {
                super.b();
                btn_done.setEnabled(true);
                progressHandler.removeMessages(1);
                progressValue = 0;
            }

            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString) {
                com.a.a.e_2 json = com.a.a.a_2.b(responseString);
                // After a null result the error state's "重 试" button can resubmit at once, because
                // smsCodeReady is set true and the typed code is kept.
                if (null == json) {
                    showErrorState();
                    smsCodeReady = true;
                } else {
                    String code = json.j("returnCode");
                    String msg = json.j("returnMessage");
                    if ("0000".equals(code)) {
                        com.a.a.e_2 bean = json.d("bean");
                        if (null == bean) {
                            showErrorState();
                            smsCodeReady = true;
                        } else {
                            //开票结果
                            String result = bean.j("result");
                            // An empty result or "3" is a failed issue; any other value is passed
                            // on as "type".
                            if (TextUtils.isEmpty(result) || result.equals("3")) {
                                //出现错误
                                smsCodeReady = true;
                                showErrorState();
                            } else {
                                // The new Intent copies every extra this screen received and adds
                                // the invoice picture under "data".
                                Intent intent = new Intent(InvoiceCreateActivity.this, InvoicePrintActivity.class);
                                intent.putExtras(getIntent());
                                intent.putExtra("data", bean.j("invoicePic"));
                                intent.putExtra("type", result);
                                startActivity(intent);

                                // Resetting the countdown and progress leaves this screen ready if
                                // the user comes back to it.
                                smsCountdown.reset();
                                progressValue = 0;
                            }
                        }

                    } else {
                        // For codes other than "0000", the screen returns to input. Unless the
                        // code is 9998 or the message mentions the wrong-code text, the SMS row is
                        // hidden and the flag set, so "生成电子发票" resubmits without new input. The
                        // server message is shown in either case.
                        showInputState();
                        //短信验证码错误时保留输入
                        if (!"9998".equals(code) && (msg == null || !msg.contains("验证码输入错误"))) {
                            ((View) input_sms.getParent()).setVisibility(View.GONE);
                            smsCodeReady = true;
                        }
                        CmDialog.showAlert(InvoiceCreateActivity.this, msg);
                    }
                }
            }

            // The byte[] overload reports the network error and returns to the input state so the
            // user can retry.
            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, byte[] responseBody, Throwable throwable) {
                super.a(statusCode, headers, responseBody, throwable);
                NetworkClient.showNetworkError(statusCode, throwable);
                showInputState();
            }
        });

    }

    private void showInputState(){
        tipModule.setVisibility(View.VISIBLE);
        errorModule.setVisibility(View.GONE);
        progressModule.setVisibility(View.GONE);

        Drawable draw = getResources().getDrawable(R.drawable.gradient_blue);
        // setBackground exists from API 16; older releases use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            topModule.setBackground(draw);
            btn_done.setBackground(getResources().getDrawable(R.drawable.bg_button_green));
        }else{
            btn_done.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_green));
            topModule.setBackgroundDrawable(draw);
        }
        btn_done.setText("生成电子发票");

        ((View)input_sms.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * The error state swaps the tip panel for the error panel, turns the header and button red,
     * labels the button "重 试" and hides the SMS row.
     */
    private void showErrorState(){
        tipModule.setVisibility(View.GONE);
        errorModule.setVisibility(View.VISIBLE);
        progressModule.setVisibility(View.GONE);

        Drawable draw = getResources().getDrawable(R.drawable.gradient_red);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            topModule.setBackground(draw);
        }else{
            topModule.setBackgroundDrawable(draw);
        }

        btn_done.setBackgroundColor(Color.parseColor("#eb5f62"));
        btn_done.setText("重 试");

        ((View)input_sms.getParent()).setVisibility(View.GONE);
    }

    /**
     * The progress state changes only panels and the header, leaving the button to the submit
     * callback.
     */
    private void showProgressState(){
        tipModule.setVisibility(View.GONE);
        errorModule.setVisibility(View.GONE);
        progressModule.setVisibility(View.VISIBLE);

        Drawable draw = getResources().getDrawable(R.drawable.gradient_blue);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            topModule.setBackground(draw);
        }else{
            topModule.setBackgroundDrawable(draw);
        }
    }

    /**
     * Bound to the on-screen back view, so it behaves like the system back key.
     */
    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Delay in milliseconds before the next tick; handleMessage recomputes it on every tick.
     */
    int progressStep = 100;
    private int progressValue;

    // fake progress: the higher the value, the slower it advances, stopping at 98
    Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The delay grows with the value: 5 ms up to 20, 10 ms to 40, 20 ms to 60, 50 ms to 90
            // and 100 ms above. Reaching 98 therefore takes about 21×5 + 20×10 + 20×20 + 30×50 +
            // 7×100 = 2905 ms, unless the request ends first.
            if (progressValue > 90){
                progressStep = 100;
            } else if (progressValue > 60){
                progressStep = 50;
            } else if (progressValue > 40){
                progressStep = 20;
            } else if (progressValue > 20){
                progressStep = 10;
            }else {
                progressStep = 5;
            }

            progressText.setText(String.valueOf(progressValue));
            progressBar.setProgress(progressValue);
            // Each tick adds exactly 1 and reschedules itself; at 98 the chain stops until b()
            // zeroes the value and a new submission posts message 1.
            if (progressValue < 98) {
                progressValue += 1;
                progressHandler.sendEmptyMessageDelayed(1, progressStep);
            } else {
                progressHandler.removeMessages(1);
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks stops the handler from updating views after the activity is
        // destroyed.
        progressHandler.removeMessages(1);
        NetworkClient.getHttpClient().a(this, true);
    }

}
