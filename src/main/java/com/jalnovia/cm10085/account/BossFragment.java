/*
 * SMS-code login form for account type 2. The username and password fields enable the code button,
 * sendSms validates them and calls LoginActivity.loginWithAccount, and LoginActivity reports back
 * through the LoginCallback methods. The smsSent flag and the username kept as the field's tag
 * carry state from sendSms to the later callbacks. login goes ahead only after onVerified has set
 * smsSent, then passes the six-digit code to checkRandomNumber. onCodeSent and onCanceled finish
 * or reset the login button's progress.
 */
package com.jalnovia.cm10085.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.views.ProgressButton;

import util.ClickThrottle;
import util.DotsAnimator;
import util.DoubleClickDetector;
import util.PatchedButton;
import util.SimpleTextWatcher;

// 短信验证码登录
public class BossFragment extends android.support.v4.app.Fragment implements LoginActivity.LoginCallback {

    public static BossFragment newInstance() {
        return new BossFragment();
    }

    @BindView(R.id.input_username)
    EditText mInputUsername;
    @BindView(R.id.input_pwd)
    EditText mInputPwd;
    @BindView(R.id.input_sms_code)
    EditText mInputSmsCode;
    @BindView(R.id.get_sms_code)
    PatchedButton mGetSmsCode;
    @BindView(R.id.login)
    ProgressButton mLogin;
    @BindView(R.id.more)
    View mMore;

    /**
     * 是否发送验证码
     */
    boolean smsSent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_form_boss, null);
        // Fills the @BindView fields, and every listener below reads them, so binding must come
        // first.
        ButterKnife.bind(this, view);

        // The password watcher below mirrors this one, so the code button turns on only when both
        // fields hold text and turns off as soon as either is emptied.
        mInputUsername.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mGetSmsCode.setEnabled(false);
                } else {
                    if (!TextUtils.isEmpty(mInputPwd.getText())) {
                        mGetSmsCode.setEnabled(true);
                    }
                }
            }
        });

        mInputPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mGetSmsCode.setEnabled(false);
                } else {
                    if (!TextUtils.isEmpty(mInputUsername.getText())) {
                        mGetSmsCode.setEnabled(true);
                    }
                }
            }
        });

        mInputSmsCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Login is enabled only for exactly six characters after a code was sent: "12345"
                // disables it, and "123456" enables it once smsSent is true. The state is
                // recomputed only when this field changes.
                mLogin.setEnabled(smsSent && s.length() == 6);
            }
        });

        mInputPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action on the password field acts like tapping the code
                // button. Returning false leaves the event unconsumed, so default handling still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendSms(v);
                }
                return false;
            }
        });

        mInputSmsCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login(v);
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Prefill uses the first stored type-2 username, and only while App.getTab() is 0, the
        // value onCodeSent stores.
        String firstUsername = App.getFirstUsername(2);
        if (!TextUtils.isEmpty(firstUsername) && App.getTab() == 0) {
            mInputUsername.setText(firstUsername);
        }

        // The accounts arrow is shown only when more than one type-2 username is stored; none or
        // one hides it.
        if (App.getUsernames(2) == null
                || App.getUsernames(2).length <= 1) {
            view.findViewById(R.id.more).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.more).setVisibility(View.VISIBLE);
        }
    }

    @OnTouch({R.id.username, R.id.pwd, R.id.sms_code})
    boolean onTouch(View view, MotionEvent event) {
        // A double tap on any of the three fields calls returnToTabs. Returning false lets the
        // touch reach the field as usual.
        if (DoubleClickDetector.isDoubleClick(event)) {
            ((LoginActivity) getActivity()).returnToTabs();
        }
        return false;
    }

    @OnClick(R.id.more)
    void more() {
        ((LoginActivity) getActivity()).createAccountsPopup(mInputUsername, 2).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Rechecks the stored names when the popup closes and hides the arrow once one or
                // none is left.
                if (App.getUsernames(2).length <= 1) {
                    mMore.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.login)
    void login(View view) {
        if (ClickThrottle.tryClick(view)) {
            // Checks run in this order: code not yet sent, empty code, wrong length. For example,
            // "1234" passes the first two and shows 验证码不正确.
            if (!smsSent) {
                App.showMessage("请先发送验证码");
            } else {
                String smsCode = mInputSmsCode.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    App.showMessage("验证码不能为空");
                } else if (smsCode.length() != 6) {
                    App.showMessage("验证码不正确");
                } else {
                    // Progress 1 is set before the request; onCodeSent later sets 100 and
                    // onCanceled sets -1.
                    mLogin.setProgress(1);
                    ((LoginActivity) getActivity()).checkRandomNumber(false, smsCode, this);
                }
            }
        }
    }

    @OnClick(R.id.get_sms_code)
    void sendSms(View view) {
        // Validation order is username, password, then province. Each failure shows a message, and
        // for the two fields it also moves focus to the empty one.
        if (ClickThrottle.tryClick(view)) {
            Editable username = mInputUsername.getText();
            if (TextUtils.isEmpty(username)) {
                mInputUsername.requestFocus();
                App.showMessage("Boss工号不能为空");
            } else {
                Editable pwd = mInputPwd.getText();
                if (TextUtils.isEmpty(pwd)) {
                    mInputPwd.requestFocus();
                    App.showMessage("密码不能为空");
                } else {
                    LoginActivity activity = (LoginActivity) getActivity();
                    if (TextUtils.isEmpty(activity.getProvinceCode())) {
                        activity.showProvincesDialog();
                        App.showMessage("请先选择省份");
                    } else {
                        // Keeps the username as sent, so onCodeSent saves this value even if the
                        // field is edited afterwards.
                        mInputUsername.setTag(username.toString());
                        // Clears smsSent so a code from an earlier request cannot enable login
                        // while this one runs. The dots keep going until onVerified or onFailed
                        // stops them.
                        smsSent = false;
                        mGetSmsCode.setText("正在获取");
                        DotsAnimator.startDots(mGetSmsCode);
                        // Sends type 2 with false as the last argument; onRelogin repeats the
                        // request through confirmForceLogin with true.
                        activity.loginWithAccount(username.toString(), pwd.toString(), 2, this, false);
                    }
                }
            }
        }
    }

    @Override
    public void onVerified() {
        smsSent = true;
        DotsAnimator.stopDots(mGetSmsCode);
        // Starts a 60-second countdown on the code button, with 获取 as its label.
        new CountdownButton(mGetSmsCode, "获取").startCountdown(60);
    }

    @Override
    public void onFailed() {
        DotsAnimator.stopDots(mGetSmsCode);
        // Failure starts only a 5-second countdown and leaves smsSent false, so login keeps
        // showing 请先发送验证码.
        new CountdownButton(mGetSmsCode, "获取").startCountdown(5);
    }

    @Override
    public void onRelogin() {
        // Reads the current field text, not the tag set in sendSms.
        Editable username = mInputUsername.getText();
        Editable pwd = mInputPwd.getText();
        ((LoginActivity) getActivity()).confirmForceLogin(username.toString(), pwd.toString(), 2, this, true);
    }

    @Override
    public void onKicked() {
        // Passes the typed code with true, whereas login's checkRandomNumber call passes false.
        String smsCode = mInputSmsCode.getText().toString();
        ((LoginActivity) getActivity()).confirmRelogin(true, smsCode, this);
    }

    @Override
    public void onCodeSent() {
        mLogin.setProgress(100);
        // Reads the tag set in sendSms; login needs smsSent, which only onVerified sets after a
        // sendSms.
        App.appendUsername(mInputUsername.getTag().toString(), 2);
        // Records type 2 and tab 0; tab 0 is the condition onViewCreated checks before prefilling
        // the username.
        App.setSignInType(2);
        App.setTab(0);
    }

    @Override
    public void onCanceled() {
        mLogin.setProgress(-1);
        // Leaves the -1 state visible for 1500 ms before returning the button to 0.
        mLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLogin.setProgress(0);
            }
        }, 1500);
    }
}
