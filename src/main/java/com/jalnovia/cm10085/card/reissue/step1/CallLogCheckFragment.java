/*
 * The call-record verification tab. The user enters the number whose card is reissued plus three
 * numbers from its call records. When the main number reaches 11 digits, the server is asked for
 * guidance text, which is shown in tip. As a VerificationStep it lets the activity read and
 * validate the inputs. It reports an empty password because this check uses none.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import b.a.a.a.e_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.h.a.a.g_2;
import com.h.a.a.j;
import com.h.a.a.u;

import java.util.ArrayList;
import java.util.List;

import util.EditTextClearHelper;
import util.NetworkClient;
import util.PhoneNumberWatcher;
import util.SimpleTextWatcher;

public class CallLogCheckFragment extends Fragment implements PhoneNumberVerifyActivity.VerificationStep {

    @BindView(R.id.svcNum)
    EditText mPhoneNumber;
    @BindView(R.id.record1)
    EditText mRecord1;
    @BindView(R.id.record2)
    EditText mRecord2;
    @BindView(R.id.record3)
    EditText mRecord3;
    @BindView(R.id.tip)
    TextView tip;


    /**
     * Getters and validation read values through these watchers rather than from the EditTexts
     * directly.
     */
    PhoneNumberWatcher phoneNumberInput, record1Input, record2Input, record3Input;

    /**
     * Posts the province code and number to getCallRecordInfo. On a response it shows
     * CALL_LOG_WORDS_1 followed by CALL_LOG_WORDS_2. A response that does not parse or has no
     * "bean" object changes nothing.
     */
    private void queryCallRecords(String phoneNumber) {
        u params = new j();
        params.b("PROVCODE", App.getProvince());
        params.b("SVCNUM", phoneNumber);
        NetworkClient.getHttpClient().a(getActivity(), NetworkClient.buildUrl("/front/oa/oarnca!getCallRecordInfo"), params, new g_2() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                com.a.a.e_2 resultJson = com.a.a.a_2.b(responseString);
                if (resultJson != null) {
                    com.a.a.e_2 beanJson = resultJson.d("bean");
                    if (beanJson == null){
                        return;
                    }
                    // The unbinder sets tip to null when bindings are cleared, so a response
                    // arriving after that returns here instead of writing to a cleared field.
                    if (tip == null){
                        return;
                    }
                    String callLogWords1 = beanJson.j("CALL_LOG_WORDS_1");
                    String callLogWords2 = beanJson.j("CALL_LOG_WORDS_2");
                    // A missing value or the literal text "null" becomes empty, so neither part
                    // can show up as "null".
                    callLogWords1 = callLogWords1 == null || "null".equals(callLogWords1) ? "" : callLogWords1;
                    callLogWords2 = callLogWords2 == null || "null".equals(callLogWords2) ? "" : callLogWords2;
                    // The combined text is prefixed with two full-width spaces.
                    callLogWords1 = "　　" + callLogWords1 + callLogWords2;
                    tip.setText(callLogWords1);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.activity_card_reissue_step1_tab2, null);
        // Binding must happen before initInputs, which uses the bound fields.
        ButterKnife.bind(this, view);
        initInputs();
        return view;
    }

    private void initInputs() {
        EditTextClearHelper clearHelper = new EditTextClearHelper();
        clearHelper.bindClearButton(mRecord1);
        clearHelper.bindClearButton(mRecord2);
        clearHelper.bindClearButton(mRecord3);
        clearHelper.bindClearButton(mPhoneNumber);


        phoneNumberInput = new PhoneNumberWatcher(mPhoneNumber);
        record1Input = new PhoneNumberWatcher(mRecord1);
        record2Input = new PhoneNumberWatcher(mRecord2);
        record3Input = new PhoneNumberWatcher(mRecord3);

        // Pressing the IME Next action on the main number moves focus to the first record field
        // and consumes the event. Other actions fall through.
        mPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mRecord1.requestFocus();
                    return true;
                }
                return false;
            }
        });
        mPhoneNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // a complete number loads the hint text for the call log check
                if (phoneNumberInput.getDigits().length() == 11) {
                    queryCallRecords(phoneNumberInput.getDigits());
                }
            }
        });
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumberInput.getDigits();
    }

    @Override
    public String getPassword() {
        return "";
    }

    @Override
    public List<String> getBackupPhones() {
        // Always three entries, in the order record1 to record3; the activity reads indexes 0 to 2
        // as PHONE1 to PHONE3.
        List<String> list = new ArrayList<>(3);
        list.add(record1Input.getDigits());
        list.add(record2Input.getDigits());
        list.add(record3Input.getDigits());
        return list;
    }

    @Override
    public boolean validateInput() {
        String phoneNumber = phoneNumberInput.getDigits();
        String record1 = record1Input.getDigits();
        String record2 = record2Input.getDigits();
        String record3 = record3Input.getDigits();
        // Checks run in order and only the first failure is shown. The record fields are checked
        // only for being non-empty, not for length.
        if (TextUtils.isEmpty(phoneNumber)) {
            App.showMessage("请输入待补卡号码");
        } else if (11 != phoneNumber.length()) {
            App.showMessage("待补卡号码长度不正确");
        } else if (TextUtils.isEmpty(record1)) {
            App.showMessage("请输入手机号码一");
        } else if (TextUtils.isEmpty(record2)) {
            App.showMessage("请输入手机号码二");
        } else if (TextUtils.isEmpty(record3)) {
            App.showMessage("请输入手机号码三");
        } else {
            return true;
        }
        return false;
    }
}
