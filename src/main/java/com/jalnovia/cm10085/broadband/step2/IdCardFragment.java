/*
 * Provides a number-entry page for NumberVerifyActivity through the VerifyPage contract. The field
 * has a clear button and phone-number formatting. While the host marks this page active, each edit
 * enables Next only when the text has exactly 11 characters once spaces are removed. getAccount
 * returns the text as typed, with spaces, and getSecret is always empty.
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

/**
 * 验证用户身份
 */
public class IdCardFragment extends android.support.v4.app.Fragment implements NumberVerifyActivity.VerifyPage {
    @BindView(R.id.number)
    EditText number;

    EditTextClearHelper numberFormatter = new EditTextClearHelper();

    /**
     * Set by the host; only the active page updates the Next button.
     */
    private boolean active;

    /**
     * 创建身份证输入界面
     *
     * @param inflater           布局填充器
     * @param container          父容器
     * @param savedInstanceState 恢复参数
     * @return 界面视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.activity_band_step2_tab3, null);

        ButterKnife.bind(this, v);

        setupInput();

        return v;
    }

    /**
     * 设置输入相关的功能形态
     */
    void setupInput() {
        numberFormatter.bindClearButton(number);

        // Created with the field and not kept.
        new PhoneNumberWatcher(number);

        // 当输入变化时更新可下一步状态
        number.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (active)
                    updateVerifyState();
            }
        });
    }

    /**
     * 更新可下一步状态
     */
    private void updateVerifyState() {
        // Spaces are removed before counting, so "123 4567 8901" counts as 11 and enables Next.
        int length = getAccount().replaceAll(" ", "").length();

        ((NumberVerifyActivity) getActivity()).setNextEnabled(length == 11);
    }

    @Override
    public String getAccount() {
        // Returns the raw text, including any spaces.
        return number.getText().toString();
    }

    @Override
    public String getSecret() {
        return "";
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        // The null check covers setActive being called before onCreateView has bound the field.
        if (active && number != null)
            updateVerifyState();
    }
}
