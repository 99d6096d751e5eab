/*
 * Shows the broadband account details that arrive in the launching Intent's "data" extra. It lets
 * the user change the package through ChangePackageActivity and shows the package name that comes
 * back. Next sends initBbProductList with values from BandAccountState and App, then opens
 * SelectProductActivity with the response. BandAccountState is shared state: billNumber, indictSeq
 * and accessMode are read here, and userName is written here for later steps.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.broadband.BroadbandApi;
import com.jalnovia.cm10085.broadband.BandAccountState;
import com.jalnovia.cm10085.broadband.StepIndicatorHelper;
import com.jalnovia.cm10085.broadband.step3.SelectProductActivity;
import com.melvera.framework.rx.RxUtils;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;

import util.ClickThrottle;

public class GeneralInfoActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.name)
    TextView mUserName;
    @BindView(R.id.brandName)
    TextView mBrandName;
    @BindView(R.id.packageName)
    TextView mPackageName;
    @BindView(R.id.state)
    TextView mState;
    @BindView(R.id.if4G)
    TextView mIf4G;
    @BindView(R.id.regionName)
    TextView mRegionName;
    @BindView(R.id.change)
    Button mChangePackageButton;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;

    /**
     * Set to the package name when the account info is bound.
     */
    private String productName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_step2_general_info);
        ButterKnife.bind(this);
        mTitle.setText("宽带开户");
        // Builds the step indicator before the fields are bound.
        setupStepIndicator();
        // If the parsed value is null, binding is skipped and the fields keep their layout text.
        bindPackageInfo(com.a.a.a_2.b(getIntent().getStringExtra("data")));
    }

    /**
     * 绑定步骤导航
     */
    private void setupStepIndicator() {
        View stepIndicator = LayoutInflater.from(this)
                .inflate(R.layout.layout_step_indicator_band, mStepIndicator);
        // Marks step 2 as the current step.
        StepIndicatorHelper.updateStepIndicator(stepIndicator, 2);
    }

    /**
     * 绑定字段
     */
    void bindPackageInfo(com.a.a.e_2 band) {
        if (band != null) {
            // The number comes from the shared BandAccountState, not from the account data.
            mNumber.setText(BandAccountState.billNumber);
            mUserName.setText(band.j("custName"));
            mBrandName.setText(band.j("brand"));
            mPackageName.setText(productName = band.j("prodprcName"));
            mState.setText(band.j("stoptypeDesc"));
            // "1" shows 是; any other value, including a missing one, shows 否.
            mIf4G.setText("1".equals(band.j("Is4GCard")) ? "是" : "否");
            mRegionName.setText(band.j("beLongCity"));
            mChangePackageButton.setVisibility(band.f("ableChangePac") ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.change)
    void changeZiFei() {
        // onActivityResult does not check this request code; any RESULT_OK reply that carries a
        // "result" extra updates the name.
        startActivityForResult(new Intent(this, ChangePackageActivity.class), 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            PackageItem item = (PackageItem) data.getSerializableExtra("result");
            if (item != null) {
                // Only the label changes here; the choice itself is not kept by this activity.
                mPackageName.setText(item.getProductName());
            }
        }
    }

    @OnClick(R.id.next)
    void next(View view) {
        // ClickThrottle.tryClick decides whether this tap proceeds; only then is the loading view
        // shown and the request sent.
        if (ClickThrottle.tryClick(view)) {
            showLoading("请稍候");
            submitRequest();
        }
    }

    /**
     * 请求产品列表
     */
    void submitRequest() {
        // The request uses the shared indictSeq and accessMode, the app's account, channel and
        // province, and an empty last argument.
        final com.f.a.a.s result = ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
                .d(RetrofitClient.createService(BroadbandApi.class).initBbProductList(BandAccountState.indictSeq, App.getAccount(), App.getChannel(), App.getProvince(), BandAccountState.accessMode, ""))
                .f(ThrowableMapper.getInstance()))
                .e(ResponseMapper2.getInstance())
                .c();

        // The callback passes the same result object to subscribeRequest.
        result.a(() -> subscribeRequest(result));
    }

    /**
     * 处理请求结果
     */
    void subscribeRequest(com.f.a.a.s result) {
        // Loading is hidden before either the success or the error branch runs.
        hideLoading();

        ((com.f.a.a.v) result.a())
                .a(data -> openSelectProduct((com.a.a.e_2) data))
                .b(error -> showErrorToast((Throwable) error));
    }

    private void openSelectProduct(com.a.a.e_2 content) {
        Intent intent = new Intent(this, SelectProductActivity.class);
        // Copies every incoming extra first; the putExtra after it then replaces "data" with the
        // response's "ext1" value.
        intent.putExtras(getIntent());
        intent.putExtra("data", content.j("ext1"));
        startActivity(intent);

        // The displayed user name is saved to shared state for later steps.
        BandAccountState.userName = mUserName.getText().toString();
    }

    static void showErrorToast(Throwable error) {
        App.showMessage(ResultHelper.getErrorMessage(error));
    }

    /**
     * The back view in the layout also triggers this, so it behaves like the system back key.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
