/*
 * The service-password verification tab. The user enters the number whose card is reissued and its
 * service password. It fills the same VerificationStep contract as the call-record tab, returning
 * three empty backup numbers so the activity can read indexes 0 to 2 the same way for both tabs.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;

import java.util.ArrayList;
import java.util.List;

import util.EditTextClearHelper;
import util.PhoneNumberWatcher;

public class PasswordCheckFragment extends Fragment implements PhoneNumberVerifyActivity.VerificationStep {
    @BindView(R.id.number)
    EditText mNumber;
    @BindView(R.id.password)
    EditText mPassword;

    PhoneNumberWatcher phoneNumberInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_card_reissue_step1_tab1, null);
        // Binding must come before initInputs, which wraps the bound fields.
        ButterKnife.bind(this, view);
        initInputs();
        return view;
    }

    private void initInputs() {
        // The number getter and validation read through this watcher, not mNumber's raw text.
        phoneNumberInput = new PhoneNumberWatcher(mNumber);

        EditTextClearHelper clearHelper = new EditTextClearHelper();
        clearHelper.bindClearButton(mNumber);
        clearHelper.bindClearButton(mPassword);
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumberInput.getDigits();
    }

    @Override
    public String getPassword() {
        // Returned exactly as typed, without trimming.
        return mPassword.getText().toString();
    }


    @Override
    public List<String> getBackupPhones() {
        // Three blanks keep the list shape that next() in the activity indexes for PHONE1 to
        // PHONE3.
        List<String> list = new ArrayList<>(3);
        list.add("");
        list.add("");
        list.add("");
        return list;
    }

    @Override
    public boolean validateInput() {
        // Checks run in order and only the first failure is shown; the password is checked only
        // for being non-empty.
        if (TextUtils.isEmpty(phoneNumberInput.getDigits())) {
            App.showMessage("请输入待补卡号码");
        } else if (phoneNumberInput.getDigits().length() != 11) {
            App.showMessage("待补卡号码长度不正确");
        } else if (TextUtils.isEmpty(mPassword.getText())) {
            App.showMessage("请输入服务密码");
        } else {
            return true;
        }
        return false;
    }
}
