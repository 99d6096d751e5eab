/*
 * Runs the second step of the old-user check, offering service-password or call-log verification
 * in two tabs. A single submit button finds the fragment of the current tab and runs it. Each
 * fragment checks its own fields, sends them with the billId and TRANSACTIONID extras passed from
 * Step1Activity, and on a "0000" reply calls onVerified. The fragments also drive the activity's
 * shared loading dialog through showLoading and hideLoading2, so they work only while
 * Step2Activity hosts them.
 */
package com.jalnovia.cm10085.old;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.views.FixedFragmentTabHost;
import com.h.a.a.g_2;
import com.h.a.a.j;

import util.EditTextClearHelper;
import util.NetworkClient;
import util.PhoneNumberWatcher;

public class Step2Activity extends BaseActivity {
    @BindView(R.id.tabHost)
    FixedFragmentTabHost mTabHost;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Created lazily by showLoading and reused for every request from either tab.
     */
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_user_step2);
        // Binding must come before setupTabs and the title text, which use mTabHost and mTitle.
        ButterKnife.bind(this);
        setupTabs();
        mTitle.setText("服务密码验证");
        ((View) mTitle.getParent()).setBackgroundColor(Color.parseColor("#4dd0c8"));
    }

    private void setupTabs() {
        // The tab fragments go into the android.R.id.tabcontent container and are managed by the
        // support fragment manager, which submit later searches.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        TextView tab1 = createTabIndicator("服务密码验证");
        tab1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sel_tab_pwd_v, 0, 0);
        TextView tab2 = createTabIndicator("通话记录验证");
        tab2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sel_tab_call_log_v, 0, 0);
        // Tab order matters: the password tab is added first and tagged "0", which matches the
        // onTabChanged check and the title set in onCreate.
        mTabHost.addTab(mTabHost.newTabSpec("0").setIndicator(tab1), PasswordFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("1").setIndicator(tab2), CallLogFragment.class, null);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Any tag other than "0" is treated as the call-log tab, and the keyboard is
                // hidden on every switch.
                if ("0".equals(tabId)) {
                    mTitle.setText("服务密码验证");
                } else {
                    mTitle.setText("通话记录验证");
                }
                App.hideKeyboard(Step2Activity.this);
            }
        });
    }

    /**
     * Builds a centered 16dp text label with the tab_text color list and the sel_tab_bg selector
     * background, padded 10dp at the top; setupTabs adds the icon above the text.
     */
    private TextView createTabIndicator(String title) {
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        tv.setTextColor(getResources().getColorStateList(R.color.tab_text));
        tv.setBackgroundResource(R.drawable.sel_tab_bg);
        tv.setPadding(0, App.dpToPx(10.0F), 0, 0);
        return tv;
    }

    // The tab tag is the tab index, and each tab fragment runs its own verification.
    @OnClick(R.id.submit)
    void submit() {
        // With tab 1 current, "" + 1 gives "1" and finds CallLogFragment. Both tab fragments
        // implement Runnable, so the cast below holds for either one.
        Fragment f = getSupportFragmentManager().findFragmentByTag("" + mTabHost.getCurrentTab());
        ((Runnable) f).run();
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        App.hideKeyboard(this);
        // Unlike Step1Activity, this hands back handling to the default behaviour after hiding the
        // keyboard.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkClient.getHttpClient().a(this, true);
    }

    /**
     * The service-password tab, where run is the submit action. An empty field stops it with
     * focus, the keyboard and a message; otherwise the password is sent.
     */
    public static class PasswordFragment extends Fragment implements Runnable {

        @BindView(R.id.password)
        EditText mPassword;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_password_verify, container, false);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(mPassword.getText())) {
                mPassword.requestFocus();
                App.showKeyboard(getActivity());
                App.showMessage("请输入服务密码");
                return;
            }
            j params = new j();
            params.a("PROVCODE", App.getProvince());
            // BILLID and INDICTSEQ come from the "billId" and "TRANSACTIONID" extras that
            // Step1Activity put into the intent, so getActivity must be non-null here.
            params.a("BILLID", getActivity().getIntent().getStringExtra("billId"));
            params.a("SERVICEPWD", mPassword.getText().toString());
            params.a("INDICTSEQ", getActivity().getIntent().getStringExtra("TRANSACTIONID"));

            NetworkClient.getHttpClient().a(getActivity(), NetworkClient.buildUrl("/front/wx/wxprnca!passCheck"), params, new g_2() {
                @Override
                public void a(int statusCode, b.a.a.a.e_2[] headers, String response) {
                    com.a.a.e_2 json = com.a.a.a_2.b(response);
                    // On "0000" the returned message is shown and the activity's onVerified runs;
                    // any other code shows returnMessage in an alert through CmDialog.showAlert.
                    if ("0000".equals(json.j("returnCode"))) {
                        App.showMessage(json.j("returnMessage"));
                        ((Step2Activity) PasswordFragment.this.getActivity()).onVerified();
                    } else {
                        CmDialog.showAlert(PasswordFragment.this.getActivity(), json.j("returnMessage"));
                    }
                }

                @Override
                public void a(int statusCode, b.a.a.a.e_2[] headers,
                              String responseString, Throwable throwable) {
                    super.a(statusCode, headers, responseString, throwable);
                    NetworkClient.showNetworkError(statusCode, throwable);
                }

                // The no-argument a shows the activity's shared loading dialog and b below hides
                // it; both casts assume the fragment sits in Step2Activity.
                @Override
                public void a() {
                    ((Step2Activity) PasswordFragment.this.getActivity()).showLoading();
                }

                @Override
                public void b() {
                    ((Step2Activity) PasswordFragment.this.getActivity()).hideLoading2();
                }
            });
        }
    }

    /**
     * The call-log tab, where the user enters three phone numbers. Each field has its own
     * PhoneNumberWatcher, and run sends their values.
     */
    public static class CallLogFragment extends Fragment implements Runnable {
        @BindView(R.id.telephone1)
        EditText mTelephone1;
        @BindView(R.id.telephone2)
        EditText mTelephone2;
        @BindView(R.id.telephone3)
        EditText mTelephone3;
        PhoneNumberWatcher telephone1Validator, telephone2Validator, telephone3Validator;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_call_log_verify, container, false);
            ButterKnife.bind(this, view);
            telephone1Validator = new PhoneNumberWatcher(mTelephone1);
            telephone2Validator = new PhoneNumberWatcher(mTelephone2);
            telephone3Validator = new PhoneNumberWatcher(mTelephone3);
            EditTextClearHelper clearHelper = new EditTextClearHelper();
            clearHelper.bindClearButton(mTelephone1);
            clearHelper.bindClearButton(mTelephone2);
            clearHelper.bindClearButton(mTelephone3);
            return view;
        }

        @Override
        public void run() {
            // The three fields are checked in order, and only the first empty one gets focus and
            // its message; for example, filling only the first two stops at the third.
            if (TextUtils.isEmpty(mTelephone1.getText())) {
                mTelephone1.requestFocus();
                App.showKeyboard(getActivity());
                App.showMessage("请输入手机号码一");
                return;
            }
            if (TextUtils.isEmpty(mTelephone2.getText())) {
                mTelephone2.requestFocus();
                App.showKeyboard(getActivity());
                App.showMessage("请输入手机号码二");
                return;
            }
            if (TextUtils.isEmpty(mTelephone3.getText())) {
                mTelephone3.requestFocus();
                App.showKeyboard(getActivity());
                App.showMessage("请输入手机号码三");
                return;
            }
            j params = new j();
            // This request names its keys PROV_CODE and TELEPHONE where the password request uses
            // PROVCODE and BILLID; the values are the same province and the same billId extra.
            params.a("PROV_CODE", App.getProvince());
            params.a("TELEPHONE", getActivity().getIntent().getStringExtra("billId"));
            // Sends each watcher's getDigits value, whereas the password tab sends its field's
            // text directly.
            params.a("PHONE1", telephone1Validator.getDigits());
            params.a("PHONE2", telephone2Validator.getDigits());
            params.a("PHONE3", telephone3Validator.getDigits());
            params.a("INDICTSEQ", getActivity().getIntent().getStringExtra("TRANSACTIONID"));

            NetworkClient.getHttpClient().a(getActivity(), NetworkClient.buildUrl("/front/wx/wxprnca!verifyCallLog"), params, new g_2() {
                @Override
                public void a(int statusCode, b.a.a.a.e_2[] headers, String response) {
                    com.a.a.e_2 json = com.a.a.a_2.b(response);
                    // On "0000" the message is shown and onVerified runs. Otherwise returnMessage
                    // goes to showError, a FAILED-type dialog, rather than the alert the password
                    // tab uses.
                    if ("0000".equals(json.j("returnCode"))) {
                        App.showMessage(json.j("returnMessage"));
                        ((Step2Activity) CallLogFragment.this.getActivity()).onVerified();
                    } else {
                        ((Step2Activity) CallLogFragment.this.getActivity()).showError(json.j("returnMessage"));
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
                    ((Step2Activity) CallLogFragment.this.getActivity()).showLoading();
                }

                @Override
                public void b() {
                    ((Step2Activity) CallLogFragment.this.getActivity()).hideLoading2();
                }
            });
        }
    }

    /**
     * Keeps one dialog across calls: the first call builds it with a fixed verifying message, and
     * later calls only show it again.
     */
    public void showLoading() {
        if (loadingDialog == null)
            loadingDialog = new CmDialog.DialogBuilder(this)
                    .setType(CmDialog.DialogType.LOADING)
                    .setMessage("正在验证...")
                    .create();
        loadingDialog.show();
    }

    /**
     * Does nothing if showLoading never created the dialog.
     */
    public void hideLoading2() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Builds a new FAILED dialog for each message rather than reusing one.
     */
    void showError(String msg) {
        CmDialog dlg = new CmDialog.DialogBuilder(this)
                .setType(CmDialog.DialogType.FAILED)
                .setMessage(msg)
                .create();
        dlg.show();
    }

    /**
     * The success step shared by both tabs; it only calls App.fetchRecogModeConfig with this
     * activity and null.
     */
    void onVerified() {
        App.fetchRecogModeConfig(this, null);
    }
}
