/*
 * Shows the service-password page of the verification pager, with a phone-number field and a
 * password field. Whenever either field changes while the page is active, it tells the host
 * activity whether Next may be enabled. The host reads both values through getAccount and
 * getSecret when Next is clicked.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnovia.cm10085.R;

import util.EditTextClearHelper;
import util.PhoneNumberWatcher;
import util.SimpleTextWatcher;

public class PasswordFragment extends android.support.v4.app.Fragment implements NumberVerifyActivity.VerifyPage {

    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.password)
    EditText password;

    /**
     * Starts true, unlike the SMS page, but the host overwrites it through setActive whenever the
     * selected page changes.
     */
    boolean active = true;
    EditTextClearHelper formatter = new EditTextClearHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.activity_band_step2_tab1, null);
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    void initViews() {
        formatter.bindClearButton(number);
        formatter.bindClearButton(password);
        new PhoneNumberWatcher(number);
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Inactive pages leave the shared Next button alone, so text restored or changed
                // on a hidden page does not enable it.
                if (active) updateNextButton();
            }
        };
        number.addTextChangedListener(watcher);
        password.addTextChangedListener(watcher);
    }

    /**
     * Next needs a non-empty password and exactly 11 characters once spaces are removed: "123 4567
     * 8901" passes, while "123 4567" (7 characters) does not.
     */
    private void updateNextButton() {
        ((NumberVerifyActivity) getActivity()).setNextEnabled(password.getText().length() != 0 && getAccount().replaceAll(" ", "").length() == 11);
    }

    @Override
    public String getAccount() {
        return number.getText().toString();
    }

    @Override
    public String getSecret() {
        return password.getText().toString();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        // setActive can arrive before onCreateView has bound the views, as on the first page
        // selection, so the update is skipped until password exists.
        if (active && password != null) {
            updateNextButton();
        }
    }
}
