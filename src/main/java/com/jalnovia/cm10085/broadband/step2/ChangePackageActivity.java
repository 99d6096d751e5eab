/*
 * Second broadband step, in which the user picks a different package for the account in
 * BandAccountState.svcNum using the ChangePackageFragment declared in the layout. When the
 * fragment needs a page, onPageNeeded builds a package query and hands it, wrapped by
 * ChangePackageStepTask, to the task's a method; subscribeToTask then hides loading and attaches
 * the success and error handlers. Selection changes arrive in onStepSelected and control whether
 * confirm is enabled. Confirm runs submitPackage, which sends the chosen package's code and name;
 * subscribeSubmit attaches the result handlers, and onSubmitSuccess returns the selection as the
 * activity result.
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
import com.jalnovia.cm10085.broadband.BandAccountState;
import com.jalnovia.cm10085.broadband.BroadbandApi;
import com.jalnovia.cm10085.broadband.StepIndicatorHelper;
import com.jalnovia.cm10085.kaihu.step3.OnStepSelectedListener;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 宽带开户更改套餐类型界面(第二步)
 */
public class ChangePackageActivity extends BaseActivity implements ChangePackageFragment.PageRequestListener, OnStepSelectedListener {

    /**
     * Set in onCreate from the layout; every fragment call below depends on that lookup having
     * found it.
     */
    ChangePackageFragment fragment;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.confirm)
    Button mConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_step2_change_package);
        ButterKnife.bind(this);
        mTitle.setText("宽带开户");
        // findFragmentById returns null if R.id.mainFragment is not in the layout, and the next
        // line would then throw NullPointerException.
        fragment = (ChangePackageFragment) getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        // The activity passes itself as the listener for both selection changes and page requests,
        // which is why it implements both interfaces.
        fragment.setSelectionCounter(this);
        fragment.setPageListener(this);
        // Confirm starts disabled and is switched only by onStepSelected.
        mConfirm.setEnabled(false);
        setupStepIndicator();
    }

    private void setupStepIndicator() {
        // With mStepIndicator as the root, inflate attaches the layout to that frame and returns
        // the root itself; the helper then marks step 2.
        View stepIndicator = LayoutInflater.from(this).inflate(R.layout.layout_step_indicator_band, mStepIndicator);
        StepIndicatorHelper.updateStepIndicator(stepIndicator, 2);
    }

    @Override
    public void onStepSelected(int value) {
        // Any value other than -1 enables confirm: 0 or 3 enable it, and -1 disables it.
        mConfirm.setEnabled(value != -1);
    }

    @OnClick(R.id.confirm)
    void confirm() {
        submitPackage();
    }

    /**
     * Binding the back view here makes a tap on it act the same as the system back key.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPageNeeded(int page) {
        // The query is built for the current account, channel, province and
        // BandAccountState.svcNum.
        com.f.a.a.s task = ((com.f.a.a.u.c_2) RxUtils
                .fromValue(com.f.a.a.v.b())
                .d(RetrofitClient.createService(BroadbandApi.class).queryCustomerMeal(App.getAccount(),
                        App.getChannel(),
                        App.getProvince(),
                        BandAccountState.svcNum))
                .f(ErrorMapper.getInstance()))
                .e(ResponseMapper.getInstance())
                .c();
        // The chain is only stored in task at this point; the wrapper captures this activity and
        // the task, and task.a receives it.
        com.f.a.a.x realTask = ChangePackageStepTask.of(this, task);
        task.a(realTask);
    }

    void subscribeToTask(com.f.a.a.s task) {
        // Loading is hidden before the handlers are attached, so it is dismissed whether the query
        // succeeds or fails.
        hideLoading();
        ((com.f.a.a.v) task.a()).a(ChangePackageSuccessHandler.of(this)).b(ChangePackageErrorHandler.of(this));
    }

    void onPackagesLoaded(com.a.a.e_2 json) {
        // Parses the beans array into PackageItem objects; a null result becomes an empty list, so
        // the fragment always gets a list.
        List<PackageItem> packageItems = com.a.a.a_2.b(json.j("beans"), PackageItem.class);
        if (packageItems == null) {
            packageItems = new ArrayList<>();
        }
        // The fragment receives 1 and the list size as a string; for three items it gets 1 and
        // "3".
        fragment.onPackagesLoaded(packageItems, 1, packageItems.size() + "");
    }

    void onLoadError(Throwable err) {
        fragment.showError(err);
    }

    void submitPackage() {
        // The product code and name are read from this object below, so a null selection would
        // throw NullPointerException before any request is sent.
        PackageItem selected = fragment.getSelectedPackage();
        // This loading indicator is hidden again in subscribeSubmit.
        showLoading("请稍候");
        com.f.a.a.s task = ((com.f.a.a.u.c_2) RxUtils
                .fromValue(com.f.a.a.v.b())
                .d(RetrofitClient.createService(BroadbandApi.class).changeCustomerMeal(App.getAccount(),
                        App.getChannel(),
                        App.getProvince(),
                        BandAccountState.svcNum,
                        selected.getProductCode(),
                        selected.getProductName()))
                .f(FailureMapper.getInstance()))
                .e(ResponseBeanMapper.getInstance())
                .c();
        // The selected item is captured along with the task because subscribeSubmit and
        // PackageResultHandler.of both take it.
        com.f.a.a.x realTask = PackageSelectTask.of(this, task, selected);
        task.a(realTask);
    }

    void subscribeSubmit(com.f.a.a.s task, PackageItem selected) {
        // Failures go to the one shared ChangePackageFailureHandler instance, which gets no
        // activity reference and so cannot call back into this screen.
        hideLoading();
        ((com.f.a.a.v) task.a()).a(PackageResultHandler.of(this, selected)).b(ChangePackageFailureHandler.getInstance());
    }

    void onSubmitSuccess(PackageItem selected, com.a.a.e_2 json) {
        // Shows the server's returnMessage first, then returns the chosen item to the caller and
        // closes this screen.
        App.showMessage(json.j("returnMessage"));

        Intent intent = new Intent();
        // putExtra accepts this object only because PackageItem is Parcelable or Serializable;
        // callers read it under the key "result".
        intent.putExtra("result", selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Static, so it needs no activity instance; it shows the text ResultHelper derives from err.
     */
    static void showError(Throwable err) {
        App.showMessage(ResultHelper.getErrorMessage(err));
    }
}
