/*
 * Runs a login form that needs an account name, a password and a six-digit SMS code, and leaves
 * the requests to the hosting LoginActivity. sendSms checks the name, the password and the
 * province, saves the name in the username field's tag, resets smsSent and asks the activity to
 * log in with sign-in type 1. The activity answers through the LoginCallback methods. onVerified
 * sets smsSent, which both login and the code watcher need. onCodeSent stores the saved name under
 * type 1 and sets tab 1, the same condition onViewCreated checks before it fills in the name.
 */
package com.jalnovia.cm10085.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class FourAFragment extends Fragment implements LoginActivity.LoginCallback {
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
     * Returns a new instance of this fragment.
     */
    public static FourAFragment newInstance() {
        return new FourAFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_form_4a, null);
        // Binding must come before the listeners below, because they use the bound fields.
        ButterKnife.bind(this, view);

        // The get-code button is turned on only when both fields have text. With a password
        // already typed, entering "a" here enables it, and clearing the name disables it. With the
        // password empty, typing a name leaves the button as it was.
        mInputUsername.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mGetSmsCode.setEnabled(false);
                }
                else if (!TextUtils.isEmpty(mInputPwd.getText())) {
                    mGetSmsCode.setEnabled(true);
                }
            }
        });

        mInputPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mGetSmsCode.setEnabled(false);
                }
                else if (!TextUtils.isEmpty(mInputUsername.getText())) {
                    mGetSmsCode.setEnabled(true);
                }
            }
        });

        mInputSmsCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Login becomes enabled only once a request was verified and exactly 6 characters
                // are entered; this runs only when the code text changes, not when smsSent does.
                mLogin.setEnabled(smsSent && s.length() == 6);
            }
        });
        mInputPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default editor action handling run too.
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

        // The name is filled in only when tab 1 was recorded by onCodeSent.
        String username = App.getFirstUsername(1);
        if (!TextUtils.isEmpty(username) && App.getTab() == 1) {
            mInputUsername.setText(username);
        }

        String[] usernames = App.getUsernames(1);
        // more is shown only when at least two names are stored for type 1.
        if (usernames != null && usernames.length > 1) {
            view.findViewById(R.id.more).setVisibility(View.VISIBLE);
        }
        else {
            view.findViewById(R.id.more).setVisibility(View.GONE);
        }
    }

    @OnTouch({R.id.input_username, R.id.input_pwd, R.id.input_sms_code})
    boolean onTouch(View v, MotionEvent event) {
        // Returns false either way so the field still handles the touch itself, for focus and
        // cursor.
        if (DoubleClickDetector.isDoubleClick(event)) {
            ((LoginActivity)getActivity()).returnToTabs();
        }

        return false;
    }

    @OnClick(R.id.more)
    void more() {
        Dialog dialog = ((LoginActivity) getActivity()).createAccountsPopup(mInputUsername, 1);
        // The stored list is read again after the popup closes, and more is hidden once one name
        // or none is left.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String[] usernames = App.getUsernames(1);
                if (usernames.length <= 1) {
                    mMore.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.login)
    void login(View v) {
        if (ClickThrottle.tryClick(v)) {
            // Stops at the first failed check with a message: no verified code request, empty
            // code, or a length other than 6.
            if (!smsSent) {
                App.showMessage("请先发送验证码");
                return;
            }

            String smsCode = mInputSmsCode.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                App.showMessage("验证码不能为空");
                return;
            }

            if (smsCode.length() != 6) {
                App.showMessage("验证码不正确");
                return;
            }

            // Progress 1 marks the request as running; onCodeSent later sets 100 and onCanceled
            // sets -1.
            mLogin.setProgress(1);
            ((LoginActivity)getActivity()).checkRandomNumber(false, smsCode, this);
        }
    }

    /**
     * False from each sendSms until onVerified; both login and the login button's enabled state
     * depend on it.
     */
    boolean smsSent;

    @OnClick(R.id.get_sms_code)
    void sendSms(View v) {
        if (ClickThrottle.tryClick(v)) {
            Editable username = mInputUsername.getText();
            if (TextUtils.isEmpty(username)) {
                mInputUsername.requestFocus();
                App.showMessage("4A账号不能为空");
                return;
            }

            Editable pwd = mInputPwd.getText();
            if (TextUtils.isEmpty(pwd)) {
                mInputPwd.requestFocus();
                App.showMessage("密码不能为空");
                return;
            }

            // With no province code the province dialog opens and this tap is dropped; the user
            // taps again after choosing.
            if (TextUtils.isEmpty(((LoginActivity)getActivity()).getProvinceCode())) {
                ((LoginActivity) getActivity()).showProvincesDialog();
                App.showMessage("请先选择省份");
                return;
            }

            // The tag keeps the name as sent, so onCodeSent saves it even if the field is edited
            // meanwhile.
            mInputUsername.setTag(username.toString());
            // Reset before the request so login stays blocked until onVerified answers this one.
            smsSent = false;
            mGetSmsCode.setText("正在获取");
            DotsAnimator.startDots(mGetSmsCode);
            ((LoginActivity) getActivity()).loginWithAccount(username.toString(), pwd.toString(), 1, this, false);
        }
    }

    @Override
    public void onVerified() {
        smsSent = true;
        DotsAnimator.stopDots(mGetSmsCode);
        // After a verified request the button counts down from 60; onFailed uses 5.
        new CountdownButton(mGetSmsCode, "获取").startCountdown(60);
    }

    @Override
    public void onFailed() {
        DotsAnimator.stopDots(mGetSmsCode);
        new CountdownButton(mGetSmsCode, "获取").startCountdown(5);
    }

    @Override
    public void onRelogin() {
        // Reads the fields' current text, not the tag, and passes true as the last argument where
        // sendSms passes false.
        Editable username = mInputUsername.getText();
        Editable pwd = mInputPwd.getText();
        ((LoginActivity) getActivity()).confirmForceLogin(username.toString(), pwd.toString(), 1, this, true);
    }

    @Override
    public void onKicked() {
        // Resubmits the entered code with true first, where login passes false.
        String smsCode = mInputSmsCode.getText().toString();
        ((LoginActivity) getActivity()).confirmRelogin(true, smsCode, this);
    }

    @Override
    public void onCodeSent() {
        mLogin.setProgress(100);
        App.appendUsername(mInputUsername.getTag().toString(), 1);
        App.setSignInType(1);
        App.setTab(1);
    }

    @Override
    public void onCanceled() {
        mLogin.setProgress(-1);
        // The -1 state stays for 1500 ms, then the button returns to progress 0.
        mLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLogin.setProgress(0);
            }
        }, 1500);
    }
}
