/*
 * Number-entry screen content. init sets up the phone field and the title. A next-step click hands
 * the entered digits to the presenter's verifyNumber unless they are empty.
 */
package com.jalnovia.cm10085.realname.number.check;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.melvera.framework.ui.BaseViewDelegate;

import util.ClickThrottle;
import util.EditTextClearHelper;
import util.PhoneNumberWatcher;

class IdentityAuthenticationNumberView extends BaseViewDelegate<IdentityAuthenticationNumberContract.IdentityAuthenticationNumberContractPresenter> implements IdentityAuthenticationNumberContract.IdentityAuthenticationNumberContractView {
  @BindView(R.id.telephone) EditText mTelephone;
  @BindView(R.id.title) TextView mTitle;

  /**
   * Created in init; check reads the entered number from it, so check must not run before init.
   */
  PhoneNumberWatcher telephoneHelper;

  IdentityAuthenticationNumberView(Context context, ViewGroup parentView) {
    super(context, parentView);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_identity_authentication_number;
  }

  /**
   * mTelephone and mTitle are dereferenced here, so both fields must already be bound.
   */
  @Override
  public void init() {
    telephoneHelper = new PhoneNumberWatcher(mTelephone);
    new EditTextClearHelper().bindClearButton(mTelephone);
    mTelephone.requestFocus();

    mTitle.setText("录入手机号码");
    ((View) mTitle.getParent()).setBackgroundColor(Color.parseColor("#4dd0c8"));
  }

  @Override
  public void destroy() {

  }


  @OnClick(R.id.next_step)
  void check(View button) {
    // Clicks are ignored whenever ClickThrottle.tryClick returns false.
    if (ClickThrottle.tryClick(button)) {
      String number = telephoneHelper.getDigits();
      // A null or empty result shows a message and sends no request.
      if (TextUtils.isEmpty(number)) {
        App.showMessage("手机号码不能为空");
      } else {
        presenter.verifyNumber(number);
      }
    }
  }

  @OnClick(R.id.back)
  void back(View button) {
    // The back click has an effect only when the delegate's context is an Activity.
    if (ClickThrottle.tryClick(button) && context instanceof Activity)
      ((Activity) context).onBackPressed();
  }
}
