/*
 * Runs the first step of an old-user check: the user enters a phone number, requests an SMS code,
 * types the six-character code and submits it. Text watchers enable the SMS button only while the
 * number is valid, and the submit button only at exactly six characters. After a "0000" reply, or
 * once the "2222" dialog is dismissed, getSms keeps the transaction id and CountdownHandler locks
 * the SMS button. submit sends the code, and on "0000" opens Step2Activity with billId and
 * TRANSACTIONID as extras.
 */
package com.jalnovia.cm10085.old;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.h.a.a.g_2;
import com.h.a.a.j;
import com.h.a.a.u;

import util.EditTextClearHelper;
import util.NetworkClient;
import util.PhoneNumberWatcher;
import util.SimpleTextWatcher;

public class Step1Activity extends BaseActivity {
    @BindView(R.id.input_phone)
    EditText mInputPhone;
    @BindView(R.id.input_sms_code)
    EditText mInputSmsCode;
    @BindView(R.id.get_sms_code)
    Button getSmsBtn;
    /**
     * Holds the dialog from the latest setLoading(true, ...) call so that setLoading(false, null)
     * can dismiss it.
     */
    CmDialog loadingDialog;
    @BindView(R.id.submit)
    Button mSubmit;
    /**
     * Set from the phone field on every SMS tap, whatever the reply, and forwarded to
     * Step2Activity as the "billId" extra.
     */
    private String billId;
    /**
     * Stays null until an SMS reply takes the "0000" path or the "2222" dialog is dismissed;
     * submit forwards whatever it holds as "TRANSACTIONID".
     */
    private String transactionId;
    private PhoneNumberWatcher phoneValidator;
    @BindView(R.id.title)
    TextView mTitle;
    CountdownHandler countdownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_user_step1);
        // Binding must run first, because the following lines pass mInputPhone to
        // PhoneNumberWatcher and EditTextClearHelper, which would otherwise get null.
        ButterKnife.bind(this);
        // Built on the main thread in onCreate, so its messages are handled on the main thread,
        // where changing the SMS button is allowed.
        countdownHandler = new CountdownHandler(this);
        phoneValidator = new PhoneNumberWatcher(mInputPhone);
        EditTextClearHelper clearHelper = new EditTextClearHelper();
        clearHelper.bindClearButton(mInputPhone);
        mTitle.setText("验证手机号码");
        initInputWatchers();
        ((View) mTitle.getParent()).setBackgroundColor(Color.parseColor("#4dd0c8"));
    }

    private void initInputWatchers() {
        mInputPhone.requestFocus();
        // Both buttons start disabled and only the watchers below turn them on, so nothing can be
        // tapped before the input is valid.
        getSmsBtn.setEnabled(false);
        mSubmit.setEnabled(false);

        mInputPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (phoneValidator.isValidNumber()) {
                    getSmsBtn.setEnabled(true);
                } else {
                    getSmsBtn.setEnabled(false);
                }
            }
        });

        mInputSmsCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly six enables submit: "12345" or "1234567" leaves it
                // disabled, while "123456" enables it.
                if (mInputSmsCode.getText().toString().length() == 6) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.get_sms_code)
    public void getSms() {
        //get bill id from the phone number edit text
        billId = phoneValidator.getDigits();

        u params = new j();
        params.a("BILLID", billId);
        params.a("PROVCODE", App.getProvince());
        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/wx/wxprnca!checkNumForApp"), params, new g_2() {
            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String response) {
                // json is final so that the dismiss listener in the "2222" branch can still reach
                // the bean after this method has returned.
                final com.a.a.e_2 json = com.a.a.a_2.b(response);
                // A null result counts as a failed send: the failure toast is shown and the SMS
                // button is re-enabled with its retry label.
                if (json == null) {
                    App.showMessage("发送验证码失败");
                    resetSmsButton();
                    return;
                }

                // Any code other than "0000" or "2222" shows returnMessage and re-enables the SMS
                // button, so the user can request again at once.
                if ("0000".equals(json.j("returnCode"))) {
                    App.showMessage("短信验证码已发送至手机");
                    transactionId = json.d("bean").j("TRANSACTIONID");
                    startCountdown();
                    // Clearing the code field makes its watcher disable submit again, so a code
                    // typed earlier has to be entered again for the new request.
                    mInputSmsCode.setText("");
                } else if ("2222".equals(json.j("returnCode"))) {
                    // show dialog, then set transactionId once it is dismissed
                    CmDialog dlg = new CmDialog.DialogBuilder(Step1Activity.this)
                            .setMessage(json.j("returnMessage"))
                            .setType(CmDialog.DialogType.FAILED)
                            .create()
                            .showDialog();
                    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            App.showMessage("短信验证码已发送至手机");
                            transactionId = json.d("bean").j("TRANSACTIONID");
                            startCountdown();
                            mInputSmsCode.setText("");
                        }
                    });
                } else {
                    App.showMessage(json.j("returnMessage"));
                    resetSmsButton();
                }
            }

            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers,
                          String responseString, Throwable throwable) {
                super.a(statusCode, headers, responseString, throwable);
                NetworkClient.showNetworkError(statusCode, throwable);
            }

            @Override
            public void a() {
                setLoading(true, "正在获取验证码");
            }

            @Override
            public void b() {
                setLoading(false, null);
            }
        });
    }

    /**
     * Each on call builds and shows a new LOADING dialog and overwrites loadingDialog. An off call
     * dismisses only that latest dialog, and does nothing if none exists or it is already hidden.
     */
    public void setLoading(boolean on, String msg) {
        if (on) {
            loadingDialog = new CmDialog.DialogBuilder(this)
                    .setType(CmDialog.DialogType.LOADING)
                    .setMessage(msg)
                    .create()
                    .showDialog();
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.submit)
    public void submit() {
        final String randomCode = mInputSmsCode.getText().toString();
        // Repeats the six-character rule from the watcher; instead of sending, it focuses the
        // field and shows a message.
        if (randomCode.length() != 6) {
            mInputSmsCode.requestFocus();
            App.showMessage("请输入6位短信验证码");
            return;
        }
        u params = new j();
        params.a("RANDOM", randomCode);

        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/wx/wxprnca!checkUserRandomNew"), params, new g_2() {
            @Override
            public void a(int i, b.a.a.a.e_2[] headers, String responseString) {
                com.a.a.e_2 json = com.a.a.a_2.b(responseString);
                if (json == null) {
                    App.showMessage("验证失败");
                    return;
                }
                if ("0000".equals(json.j("returnCode"))) {
                    Intent i2 = new Intent(Step1Activity.this, Step2Activity.class);
                    // Copies every extra of the intent that started this activity, then adds
                    // billId and TRANSACTIONID, which the fragments of Step2Activity read back
                    // under those names.
                    i2.putExtras(getIntent());
                    i2.putExtra("billId", billId);
                    i2.putExtra("TRANSACTIONID", transactionId);
                    startActivity(i2);
                } else {
                    App.showMessage(json.j("returnMessage"));
                }
            }

            @Override
            public void a() {
                setLoading(true, "正在验证...");
            }

            @Override
            public void b() {
                setLoading(false, null);
            }

            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers,
                          String responseString, Throwable throwable) {
                super.a(statusCode, headers, responseString, throwable);
                NetworkClient.showNetworkError(statusCode, throwable);
            }
        });
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        App.hideKeyboard(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending tick keeps the handler from changing getSmsBtn after the activity
        // is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Used after a failed send and at the end of the countdown; it restores the retry label and
     * makes the button tappable again.
     */
    private void resetSmsButton() {
        getSmsBtn.setText("重新获取");
        getSmsBtn.setEnabled(true);
    }

    private void startCountdown() {
        getSmsBtn.setEnabled(false);
        countdownHandler.restart();
    }

    // Ticks once per second on the SMS button until it can be pressed again.
    static class CountdownHandler extends Handler {
        Step1Activity activity;
        /**
         * Starts at 60; restart resets it, and handleMessage decrements it before showing it.
         */
        int secondsLeft = 60;

        public CountdownHandler(Step1Activity a) {
            activity = a;
        }

        @Override
        public void handleMessage(Message msg) {
            // Trace from restart: secondsLeft goes from 60 to 59 and "59s" shows. Each later tick,
            // one second apart, lowers it by one until it reaches 1, and then resetSmsButton
            // replaces "1s" with the retry label. That makes 59 ticks and about 58 seconds of
            // lockout.
            activity.getSmsBtn.setText((--secondsLeft) + "s");
            activity.getSmsBtn.setEnabled(false);
            if (secondsLeft <= 1) {
                activity.resetSmsButton();
                // Removes any other pending 1001 message so that the countdown stops here.
                removeMessages(1001);
            } else {
                sendEmptyMessageDelayed(1001, 1000);
            }
        }

        public void restart() {
            secondsLeft = 60;
            // Sent without delay, so the first tick shows "59s" right away.
            sendEmptyMessage(1001);
        }
    }
}
