/*
 * Looks up the status of one typed phone number and shows it. query checks the input, opens a
 * loading dialog and builds a request chain around ApiService.querySvcNumStatus. It then passes
 * call.a an action built from this activity and the call. observeQuery hides the dialog and hands
 * the value of call.a() to a success consumer and an error consumer. The result panel starts
 * hidden and takes turns with the empty view: showPhoneStatus shows it, and showEmpty hides it
 * again.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.network.api.ApiService;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;
import util.EditTextClearHelper;
import util.PhoneNumberWatcher;

/**
 * 号码状态查询
 */
public class QueryPhoneStatusActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.input_number)
    EditText input_number;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.value_phone_status)
    TextView mPhoneStatus;
    @BindView(R.id.value_cuiting)
    TextView mCuiting;
    @BindView(R.id.value_real_name_status)
    TextView mRealNameStatus;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.resultModule)
    View resultModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_number_status);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTitle.setText("号码状态查询");
        new EditTextClearHelper().bindClearButton(input_number);
        // The watcher is created here and query reads the bare digits from it, so initViews must
        // run before any query.
        inputWatcher = new PhoneNumberWatcher(input_number);

        resultModule.setVisibility(View.GONE);
    }

    PhoneNumberWatcher inputWatcher;

    @OnClick(R.id.query)
    void query() {
        // An empty field only shows a message: no request is sent and the loading dialog never
        // opens.
        if (TextUtils.isEmpty(input_number.getText())) {
            App.showMessage("查询号码不能为空!");
        } else {
            showLoading("正在查询...");
            // The digits are sent together with the province, the account and the shared
            // KaiHu.indictSeq.
            com.f.a.a.s call = ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
                    .d(RetrofitClient.createService(ApiService.class).querySvcNumStatus(inputWatcher.getDigits(), App.getProvince(), App.getAccount(), KaiHu.indictSeq))
                    .f(ErrorWrapFunction.getInstance()))
                    .e(ResponseMapFunction.getInstance())
                    .c();
            call.a(QueryPhoneStatusRetryAction.create(this, call));
        }
    }

    void observeQuery(com.f.a.a.s call) {
        hideLoading();
        ((com.f.a.a.v) call.a())
                .a(QueryPhoneStatusSuccessConsumer.create(this))
                .b(QueryPhoneStatusErrorConsumer.create(this));
    }

    void showStatus(com.a.a.e_2 result) {
        com.a.a.e_2 data = result.d("bean");
        // The number shown is the raw field text, not the digits that were sent, and the response
        // must carry a bean object with stoptypeDesc.
        showPhoneStatus(input_number.getText().toString(), data.j("stoptypeDesc"));
    }

    void showError(Throwable error) {
        showEmpty();
        App.showMessage(ResultHelper.getErrorMessage(error));
    }

    private void showEmpty() {
        empty.setVisibility(View.VISIBLE);
        resultModule.setVisibility(View.GONE);
    }

    private void showPhoneStatus(String number, String status) {
        empty.setVisibility(View.GONE);
        resultModule.setVisibility(View.VISIBLE);
        mNumber.setText(number);
        // Any status other than exactly 正常, including null, is drawn in #ff838f, while 正常 is drawn
        // in #717576.
        if (!"正常".equals(status)) {
            mPhoneStatus.setTextColor(Color.parseColor("#ff838f"));
        }else{
            mPhoneStatus.setTextColor(Color.parseColor("#717576"));
        }
        mPhoneStatus.setText(status);
    }

    /**
     * This is also bound to the back view's click, so the button and the system back key leave the
     * screen the same way.
     */
    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
