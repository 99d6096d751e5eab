/*
 * Hosts the number-picking step. The PickNumberFragment under R.id.fragment supplies the chosen
 * number, and verifyNumber checks a number on the server together with KaiHu.indictSeq. A passed
 * check fetches the recognition mode config before opening the card reader screen chosen by
 * App.getNfcWay. Extras from the starting Intent, plus any merged in by onNewIntent, are forwarded
 * to that screen and to KaiHuMoreActivity. When KaiHu.returnToIdentity is set, leaving this screen
 * launches IdentityAuthenticationActivity's result Intent marked as cancelled.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.IdentityAuthenticationActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import com.jalnovia.cm10085.kaihu.step2.BluetoothActivity;
import com.jalnovia.cm10085.kaihu.step2.NfcActivity;
import com.jalnovia.cm10085.kaihu.step2.OtgActivity;
import com.jalnovia.cm10085.network.api.ApiService;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;

public class PickNumberActivity extends BaseActivity {
    private PickNumberFragment pickFragment;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step1_pick_number);
        ButterKnife.bind(this);

        mTitle.setText("选号入网");
        mBack.setText("");

        setupStepIndicator();
        // The lookup must follow setContentView so the fragment under R.id.fragment can be found;
        // pickFragment is read later for the chosen number and for back handling.
        pickFragment = (PickNumberFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Merging the new Intent's extras into the stored one keeps openNextStep and more
        // forwarding current when this activity is reused, e.g. by the CLEAR_TOP launch from
        // MainNumberSuccessActivity; keys already present are replaced.
        getIntent().putExtras(intent);
    }

    /**
     * Passing mStepIndicator as root attaches the indicator layout to it and returns that root,
     * which KaihuCountdown.updateSteps then updates for step 1.
     */
    private void setupStepIndicator() {
        // @formatter:off
        View view = LayoutInflater.from(this)
                                  .inflate(R.layout.layout_step_indicator, mStepIndicator);
        // @formatter:on
        KaihuCountdown.updateSteps(view, 1);
    }

    // 解析号码校验接口
    com.f.a.a.v<Boolean> parseCheckResponse(com.a.a.e_2 response) {
        // Only "0000" passes; any other code becomes an ApiException built from the response,
        // which showError then displays.
        return "0000".equals(response.j("returnCode"))
                ? com.f.a.a.v.b(true)
                : com.f.a.a.v.a(new ApiException(response));
    }

    // 号码检验
    void verifyNumber(String number) {
        showLoading("正在验证,请稍候");

        // Sends the province, account, channel, the transaction id stored by the main card check
        // and the candidate number; PickNumberErrorMapper and parseCheckResponse are applied
        // before subscribeVerify receives the call.
        ApiService service = RetrofitClient.createService(ApiService.class);
        // @formatter:off
        com.f.a.a.s authCall =
        /* Call */
        RxUtils.fromValue(com.f.a.a.v.b())
               .d(service.checkChooseSvcNum(App.getProvince(), App.getAccount(), App.getChannel(), KaiHu.indictSeq, number))
        /* Handle #1 */
               .f(PickNumberErrorMapper.getInstance())
        /* Handle #2 */
               .e(r -> parseCheckResponse((com.a.a.e_2) r))
               .c();
        // @formatter:on
        authCall.a(() -> subscribeVerify(authCall));
    }

    void subscribeVerify(com.f.a.a.s authCall) {
        // Hides the loading indicator before routing: success goes to onVerified and failure to
        // showError.
        hideLoading();
        // @formatter:off
        ((com.f.a.a.v<Boolean>) authCall.a())
                .a(this::onVerified)
                .b(this::showError);
        // @formatter:on
    }

    /* Functions */
    void onVerified(Boolean response) {
        // The next screen opens only when fetchRecogModeConfig calls openNextStep back.
        App.fetchRecogModeConfig(this, this::openNextStep);
    }

    void showError(Throwable error) {
        CmDialog.showAlert(this, ResultHelper.getErrorMessage(error));
    }

    /**
     * App.getNfcWay picks the reader screen: 0 opens NfcActivity, 1 opens BluetoothActivity, and
     * any other value, e.g. 2 or -1, opens OtgActivity.
     */
    void openNextStep() {
        // @formatter:off
        Class<?> target = App.getNfcWay() == 0
                          ? NfcActivity.class
                          : 1 == App.getNfcWay()
                            ? BluetoothActivity.class
                            : OtgActivity.class;
        // @formatter:on
        Intent intent = new Intent(this, target);
        // Forwarded extras are added first, so billId and transactionID, set afterwards, override
        // any same-named extras from the starting Intent.
        intent.putExtras(getIntent());
        intent.putExtra("billId", pickFragment.getNumber());
        intent.putExtra("transactionID", KaiHu.indictSeq);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // With returnToIdentity set, back always cancels to identity authentication. Otherwise, a
        // true result from pickFragment.hideRuleContainer keeps this screen open, and a false one
        // finishes it.
        if (KaiHu.returnToIdentity)
            openAuthCancel();
        else if (!pickFragment.hideRuleContainer())
            finish();
    }

    private void openAuthCancel() {
        // Reads the static IdentityAuthenticationActivity.instance, so that activity must have set
        // it first. The result Intent carries result false and resultMessage "cancel", and this
        // screen is not finished here.
        Intent returnIntent = IdentityAuthenticationActivity.instance.createResultIntent();
        returnIntent.putExtra("result", false);
        returnIntent.putExtra("resultMessage", "cancel");
        startActivity(returnIntent);
    }

    @OnClick(R.id.back)
    void back() {
        // Unlike the system back key, the back view skips the fragment and finishes directly when
        // not returning to identity.
        if (KaiHu.returnToIdentity)
            openAuthCancel();
        else
            finish();
    }

    @OnClick(R.id.more)
    void more() {
        // All extras of this screen's Intent go along, so the status and history screens opened
        // from there receive them too.
        Intent intent = new Intent(this, KaiHuMoreActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }
}
