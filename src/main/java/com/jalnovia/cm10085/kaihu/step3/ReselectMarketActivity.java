/*
 * Lets the user change an activity chosen earlier and returns the new choice to the calling
 * screen. onCreate labels the bar, fills the countdown header with the formatted "billId" extra
 * and registers itself as listener of the SelectMarketFragment declared in the layout. Tapping
 * next passes the "taocan" extra's product code and the fragment's selected code to
 * KaiHu.queryPrice. Its callback, returnSelectedMarket, puts the selection into a "data" extra,
 * sets RESULT_OK and finishes. The countdown is shown in onResume and hidden in onPause.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.app.Activity;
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

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import util.PhoneNumberFormatter;

public class ReselectMarketActivity extends BaseActivity implements OnStepSelectedListener {

  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.back) TextView mBack;
  @BindView(R.id.next) Button mNext;
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;

  private LayoutInflater inflater;
  private View stepIndicatorView;

  SelectMarketFragment fragment;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_market);

    inflater = LayoutInflater.from(this);

    ButterKnife.bind(this);

    mTitle.setText("修改活动");
    mBack.setText("关闭");
    // Clears every compound drawable on the back label, so it shows only the "关闭" text set above.
    mBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    mNext.setText("完 成");

    initStepIndicator();

    // The fragment is looked up only after setContentView has inflated it. Its bindItemViewHolder
    // and selectItem call this listener, so the listener must be set before any row binds.
    fragment = (SelectMarketFragment) getFragmentManager().findFragmentById(R.id.fragment);
    fragment.setListener(this);
  }

  /**
   * Left empty, so finishing is allowed with or without a selection; ReselectPackageActivity
   * instead turns next on and off here.
   */
  @Override public void onStepSelected(int stepWhich) {
  }

  /**
   * Also bound to the back label, so tapping it behaves like system back; the slide-to-bottom exit
   * animation is applied after the activity starts finishing.
   */
  @Override @OnClick(R.id.back) public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
  }

  @Override protected void onResume() {
    super.onResume();
    KaihuCountdown.showCountdown(stepIndicatorView);
  }

  @Override protected void onPause() {
    // Hides the countdown before super.onPause, pairing with the showCountdown call in onResume.
    KaihuCountdown.hideCountdown();
    super.onPause();
  }

  private void initStepIndicator() {
    // With a non-null root, inflate attaches the layout and returns that root, so
    // stepIndicatorView is mStepIndicator itself; onResume hands it to showCountdown.
    stepIndicatorView = inflater.inflate(R.layout.layout_kaihu_countdown, mStepIndicator);
    TextView riseNum = (TextView) stepIndicatorView.findViewById(R.id.number);

    String billId = getIntent().getStringExtra("billId");
    riseNum.setText(PhoneNumberFormatter.format(billId));
  }

  @OnClick(R.id.next) void next() {
    // Stays null when nothing is selected: getSelectedPackage then returns null, getProductCode
    // throws, the catch below swallows it, and queryPrice receives a null activity code.
    String huodongCode = null;
    try {
      PackageItem selectedPackage = fragment.getSelectedPackage();
      huodongCode = selectedPackage.getProductCode();
    } catch (Exception e) {
      e.printStackTrace();
    }

    String taocanJson = getIntent().getStringExtra("taocan");
    // Unlike the selection above, this has no guard; a missing or unusable "taocan" extra stops
    // next from reaching queryPrice.
    final PackageItem taocan = com.a.a.a_2.a(taocanJson, PackageItem.class);
    KaiHu.queryPrice(this, taocan.getProductCode(), huodongCode,
        this::returnSelectedMarket);
  }

  /**
   * Runs as the queryPrice callback and reads the selection again from the fragment rather than
   * reusing the code sent to queryPrice.
   */
  final void returnSelectedMarket() {
    Intent intent = new Intent();
    PackageItem selectedMarket = fragment.getSelectedPackage();
    intent.putExtra("data", com.a.a.a_2.a(selectedMarket));
    setResult(Activity.RESULT_OK, intent);
    finish();
    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
  }
}
