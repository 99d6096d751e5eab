/*
 * Runs a phone-number login with a six-digit SMS code, using sign-in type 3 and tab 2. A
 * PhoneNumberWatcher wraps the number field, and its getDigits value goes to loginWithAccount and
 * confirmForceLogin. The field's text as typed goes into the field's tag, which onCodeSent later
 * stores. sendSms resets smsSent, onVerified sets it, and both login and the code watcher need it.
 * onCodeSent also records tab 2, which onViewCreated checks before filling in the number.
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
import util.PhoneNumberWatcher;
import util.SimpleTextWatcher;

public class TelephoneFragment extends Fragment implements LoginActivity.LoginCallback {
    @BindView(R.id.input_username)
    EditText mInputUsername;
    @BindView(R.id.input_sms_code)
    EditText mInputSmsCode;
    @BindView(R.id.get_sms_code)
    PatchedButton mGetSmsCode;
    @BindView(R.id.login)
    ProgressButton mLogin;
    @BindView(R.id.more)
    View mMore;

    private PhoneNumberWatcher phoneWatcher;

    /**
     * Returns a new instance of this fragment.
     */
    public static TelephoneFragment newInstance() {
        return new TelephoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_form_telephone, null);
        ButterKnife.bind(this, view);

        // Kept so sendSms and onRelogin can read the number through getDigits.
        phoneWatcher = new PhoneNumberWatcher(mInputUsername);
        mInputUsername.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty number enables the get-code button; its length is not checked
                // here.
                mGetSmsCode.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        mInputSmsCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only with a verified request and exactly 6 characters; this runs only
                // when the code text changes.
                mLogin.setEnabled(smsSent && s.length() == 6);
            }
        });
        mInputUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default editor action handling continue.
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

        String username = App.getFirstUsername(3);
        // The check is against tab 2, not type 3, because tab 2 is what onCodeSent records.
        if (!TextUtils.isEmpty(username) && App.getTab() == 2) {
            mInputUsername.setText(username);
        }

        String[] usernames = App.getUsernames(3);
        // more is shown only when at least two numbers are stored for type 3.
        if (usernames != null && usernames.length > 1) {
            view.findViewById(R.id.more).setVisibility(View.VISIBLE);
        }
        else {
            view.findViewById(R.id.more).setVisibility(View.GONE);
        }
    }

    @OnTouch({R.id.input_username, R.id.input_sms_code})
    boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touched field still gets its normal focus and cursor handling.
        if (DoubleClickDetector.isDoubleClick(event)) {
            ((LoginActivity)getActivity()).returnToTabs();
        }

        return false;
    }

    @OnClick(R.id.more)
    void more() {
        Dialog dialog = ((LoginActivity) getActivity()).createAccountsPopup(mInputUsername, 3);
        dialog.setOnDismissListener(this::onMoreDismissed);
    }

    /**
     * Runs when the accounts popup closes and hides more once one number or none is stored for
     * type 3.
     */
    void onMoreDismissed(DialogInterface dialog) {
        String[] usernames = App.getUsernames(3);
        if (usernames.length <= 1) {
            mMore.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login)
    void login(View v) {
        // Stops at the first failure with a message: no verified request, empty code, or a length
        // other than 6.
        if (ClickThrottle.tryClick(v)) {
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

            mLogin.setProgress(1);
            ((LoginActivity)getActivity()).checkRandomNumber(false, smsCode, this);
        }
    }

    /**
     * False from each sendSms until onVerified reports success.
     */
    boolean smsSent;

    @OnClick(R.id.get_sms_code)
    void sendSms(View v) {
        if (ClickThrottle.tryClick(v)) {
            if (TextUtils.isEmpty(mInputUsername.getText())) {
                mInputUsername.requestFocus();
                App.showMessage("手机号不能为空");
                return;
            }

            // With no province code the province dialog opens and this tap does nothing more; the
            // user must tap again.
            if (TextUtils.isEmpty(((LoginActivity)getActivity()).getProvinceCode())) {
                ((LoginActivity) getActivity()).showProvincesDialog();
                App.showMessage("请先选择省份");
                return;
            }

            // The tag keeps the text as typed for onCodeSent. The request gets getDigits and no
            // password.
            mInputUsername.setTag(mInputUsername.getText().toString());
            smsSent = false;
            mGetSmsCode.setText("正在获取");
            DotsAnimator.startDots(mGetSmsCode);
            ((LoginActivity)getActivity()).loginWithAccount(phoneWatcher.getDigits(), null, 3, this, false);
        }
    }

    @Override
    public void onVerified() {
        smsSent = true;
        DotsAnimator.stopDots(mGetSmsCode);
        // A verified request starts a countdown from 60 on the button; onFailed uses 5.
        new CountdownButton(mGetSmsCode, "获取").startCountdown(60);
    }

    @Override
    public void onFailed() {
        DotsAnimator.stopDots(mGetSmsCode);
        new CountdownButton(mGetSmsCode, "获取").startCountdown(5);
    }

    /**
     * Sends the digits again with no password and true as the last argument, where sendSms passes
     * false.
     */
    @Override
    public void onRelogin() {
        ((LoginActivity) getActivity()).confirmForceLogin(phoneWatcher.getDigits(), null, 3, this, true);
    }

    @Override
    public void onKicked() {
        // Resubmits the entered code with true first, where login passes false.
        String smsCode = mInputSmsCode.getText().toString();
        ((LoginActivity) getActivity()).confirmRelogin(true, smsCode, this);
    }

    @Override
    public void onCodeSent() {
        // Stores the tagged number under type 3 and sets tab 2 so the next onViewCreated fills it
        // in.
        mLogin.setProgress(100);
        App.appendUsername(mInputUsername.getTag().toString(), 3);
        App.setSignInType(3);
        App.setTab(2);
    }

    @Override
    public void onCanceled() {
        mLogin.setProgress(-1);
        // The -1 state stays for 1500 ms before the button returns to progress 0.
        mLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLogin.setProgress(0);
            }
        }, 1500);
    }
}
