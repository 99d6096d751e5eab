/*
 * Lets the user change a package chosen earlier and returns it to the calling screen. onCreate
 * labels the bar, shows the formatted "billId" extra in the countdown header and registers itself
 * with the SelectPackageFragment from the layout, which enables or disables next through
 * onStepSelected. Tapping next sends the fragment's selected package code, plus any activity code
 * from the "huodong" extra, to KaiHu.queryPrice. Its callback, returnSelectedPackage, returns the
 * package in a "data" extra with RESULT_OK and finishes. The countdown runs only between onResume
 * and onPause.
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

public class ReselectPackageActivity extends BaseActivity implements OnStepSelectedListener {

  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.back) TextView mBack;
  @BindView(R.id.next) Button mNext;
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;

  private LayoutInflater inflater;
  private View stepIndicatorView;

  SelectPackageFragment fragment;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_package);

    inflater = LayoutInflater.from(this);

    ButterKnife.bind(this);

    mTitle.setText("修改套餐");
    mBack.setText("关闭");
    // Removes the back label's icons so only the close text remains.
    mBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    mNext.setText("完 成");

    initStepIndicator();

    // Must follow setContentView, because the fragment is declared in that layout; this activity
    // is registered as its listener before any selection callback.
    fragment = (SelectPackageFragment) getFragmentManager().findFragmentById(R.id.fragment);
    fragment.setListener(this);
  }

  @Override protected void onResume() {
    super.onResume();
    KaihuCountdown.showCountdown(stepIndicatorView);
  }

  @Override protected void onPause() {
    KaihuCountdown.hideCountdown();
    super.onPause();
  }

  @Override public void onStepSelected(int stepWhich) {
    // Any value other than -1 enables next and -1 disables it, so next is usable only while the
    // fragment reports a selection.
    mNext.setEnabled(-1 != stepWhich);
  }

  @Override @OnClick(R.id.back) public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
  }

  private void initStepIndicator() {
    stepIndicatorView = inflater.inflate(R.layout.layout_kaihu_countdown, mStepIndicator);
    TextView riseNum = (TextView) stepIndicatorView.findViewById(R.id.number);

    String billId = getIntent().getStringExtra("billId");
    riseNum.setText(PhoneNumberFormatter.format(billId));
  }

  @OnClick(R.id.next) void next() {
    // The "huodong" extra is optional here: if it is missing or getProductCode fails, the
    // exception is swallowed and huodongCode stays null.
    String huodongJson = getIntent().getStringExtra("huodong");
    String huodongCode = null;
    try {
      huodongCode = com.a.a.a_2.a(huodongJson, PackageItem.class).getProductCode();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Not guarded, because next is enabled only after the fragment reports a selection through
    // onStepSelected.
    PackageItem selectedPackage = fragment.getSelectedPackage();
    KaiHu.queryPrice(this, selectedPackage.getProductCode(), huodongCode,
        this::returnSelectedPackage);
  }

  /**
   * queryPrice calls this once pricing succeeds; the selection is read again and returned under
   * the "data" key, which the caller reads.
   */
  final void returnSelectedPackage() {
    Intent intent = new Intent();
    PackageItem selectedPackage = fragment.getSelectedPackage();
    intent.putExtra("data", com.a.a.a_2.a(selectedPackage));
    setResult(Activity.RESULT_OK, intent);
    finish();
    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
  }
}
