/*
 * Shows the SMS page of the verification pager, with a number field, a get-code button and a code
 * field. The get-code button asks the host to send a code, and the host's response callback calls
 * onSmsSent, which records the send and starts the button countdown. While this page is active,
 * the get-code button is enabled only for an 11-digit number. Next is enabled only after a code
 * was requested and the code field is non-empty.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.account.CountdownButton;

import util.ClickThrottle;
import util.EditTextClearHelper;
import util.PhoneNumberWatcher;
import util.SimpleTextWatcher;

public class SmsFragment extends android.support.v4.app.Fragment implements NumberVerifyActivity.SmsSentListener, NumberVerifyActivity.VerifyPage {

    @BindView(R.id.input_username)
    EditText input_number;
    @BindView(R.id.get_sms_code)
    Button btn_getSmsCode;
    @BindView(R.id.input_sms_code)
    EditText input_sms_code;

    /**
     * False until the host calls setActive(true); until then the text watchers change no buttons.
     */
    private boolean active;
    /**
     * Only ever set to true, so once a code has been requested on this instance, later edits only
     * need a non-empty code to enable Next.
     */
    private boolean smsSent;
    private CountdownButton countdown;
    EditTextClearHelper formatter = new EditTextClearHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.activity_band_step2_tab2, null);
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    void initViews() {
        // countdown is null until onCreateView runs, so onSmsSent and onDestroyView rely on the
        // view having been created first.
        countdown = new CountdownButton(btn_getSmsCode, "获取验证码", "后重新获取");
        formatter.bindClearButton(input_number);
        formatter.bindClearButton(input_sms_code);
        new PhoneNumberWatcher(input_number);
        SimpleTextWatcher numberWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (active) {
                    // Spaces are ignored when counting, so "123 4567 8901" enables the get-code
                    // button.
                    btn_getSmsCode.setEnabled(getAccount().replaceAll(" ", "").length() == 11);
                    updateNextButton();
                }
            }
        };
        SimpleTextWatcher codeWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (active) updateNextButton();
            }
        };
        input_number.addTextChangedListener(numberWatcher);
        input_sms_code.addTextChangedListener(codeWatcher);
    }

    private void updateNextButton() {
        // Guards against setActive calls that arrive before the views are bound.
        if (input_sms_code == null) return;
        ((NumberVerifyActivity) getActivity()).setNextEnabled(smsSent && input_sms_code.getText().length() != 0);
    }

    @OnClick(R.id.get_sms_code)
    void getSmsCode(View view) {
        // When the throttle rejects a tap, no send request is made.
        if (ClickThrottle.tryClick(view)) getHostActivity().sendSmsCode();
    }

    @Override
    public String getAccount() {
        return input_number.getText().toString();
    }

    @Override
    public String getSecret() {
        return input_sms_code.getText().toString();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            updateNextButton();
        }
    }

    private NumberVerifyActivity getHostActivity() {
        return ((NumberVerifyActivity) getActivity());
    }

    @Override
    public void onSmsSent() {
        smsSent = true;
        // Passes 60 to the countdown; Next can be enabled from now on.
        countdown.startCountdown(60);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown when the view goes away, which the state pager adapter can do for
        // off-screen pages.
        countdown.stopCountdown();
    }
}
