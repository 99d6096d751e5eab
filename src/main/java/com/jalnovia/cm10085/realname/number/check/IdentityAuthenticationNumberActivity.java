/*
 * Screen that checks a phone number before identity authentication. verifyNumber shows a loading
 * message and builds a task that calls CheckNumberApi. The task maps the reply through
 * ResponseMapper into parseResponse and maps errors through ErrorFunction. FinishLoadingAction
 * then calls subscribeResult, which hides the loading message and routes the outcome either to
 * navigateToNext or to showError.
 */
package com.jalnovia.cm10085.realname.number.check;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.a.a.e_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.network.api.CheckNumberApi;
import com.jalnovia.cm10085.base.BaseTypedActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;
import com.melvera.framework.ui.ViewDelegate;
import com.f.a.a.s;
import com.f.a.a.u;
import com.f.a.a.v;

/**
 * @brief 身份认证手机号验证
 */
public class IdentityAuthenticationNumberActivity extends BaseTypedActivity implements IdentityAuthenticationNumberContract.IdentityAuthenticationNumberContractPresenter {
  /**
   * Points at the most recently created activity. Cleared when that activity is destroyed.
   */
  public static IdentityAuthenticationNumberActivity instance;

  @Override
  protected ViewDelegate createDelegate(Context context, ViewGroup container) {
    return createView(context, container);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    instance = this;
  }

  @Override
  protected void onDestroy() {
    // Clear the field only if it still points at this activity, so a newer instance created before
    // this one is destroyed keeps its reference.
    if (instance == this) {
      instance = null;
    }
    super.onDestroy();
  }

  protected IdentityAuthenticationNumberContract.IdentityAuthenticationNumberContractView createView(Context context, ViewGroup container) {
    return new IdentityAuthenticationNumberView(context, container);
  }

  @Override
  public void onBackPressed() {
    App.hideKeyboard(this);
    super.onBackPressed();
  }

  @Override
  public void verifyNumber(String number) {
    showLoading("正在验证号码,请稍候");
    CheckNumberApi apiService = RetrofitClient.createService(CheckNumberApi.class);
    s task = ((u.c_2) RxUtils.fromValue(v.b())
        .d(apiService.checkNumber(number, App.getProvince(), App.getSignInType() + "", App.getAccount(), App.getAccount()))
        .f(ErrorFunction.getInstance()))
        .e(ResponseMapper.create(this))
        .c();
    // The task is handed to its own completion callback so that subscribeResult can read the
    // task's result.
    task.a(FinishLoadingAction.create(this, task, number));
  }

  void subscribeResult(s result, String number) {
    hideLoading();
    ((v) result.a())
        .a(NavigateAction.create(this, number))
        .b(ErrorAction.create(this));
  }

  void navigateToNext(String number, Boolean result) {
    // The number is stored on this activity's intent as billId before the recognition-mode config
    // is fetched.
    getIntent().putExtra("billId", number);
    App.fetchRecogModeConfig(this, null);
  }

  void showError(Throwable throwable) {
    CmDialog.showAlert(this, ResultHelper.getErrorMessage(throwable));
  }

  v<Boolean> parseResponse(e_2 response) {
    // Success needs returnCode "0000" and a bean RESPONSE_CODE of 0. For example, returnCode
    // "0000" with RESPONSE_CODE 5 yields an ApiException built from RESPONSE_MSG. Any other
    // returnCode, including null, yields an ApiException built from the whole response.
    return "0000".equals(response.j("returnCode")) ?
        response.d("bean").h("RESPONSE_CODE") == 0 ?
            v.b(Boolean.valueOf(true)) : v.a(new ApiException(response.d("bean").j("RESPONSE_MSG"))) : v.a(new ApiException(response));
  }
}
