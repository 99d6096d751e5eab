/*
 * Runs the activity-selection step of the account-opening flow. The header shows the step
 * indicator set to step 3 and the formatted "billId" extra, and the title gets a help button. The
 * embedded SelectMarketFragment holds the list and the selection. Next sends the "taocan" package
 * code and the selected activity code to KaiHu.queryPrice, then opens InfoConfirmActivity with all
 * incoming extras plus the chosen activity under "huodong". Back finishes without returning a
 * result.
 */
package com.jalnovia.cm10085.kaihu.step3;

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
import com.jalnovia.cm10085.kaihu.HelpButtonAdder;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import com.jalnovia.cm10085.kaihu.step4.InfoConfirmActivity;
import util.PhoneNumberFormatter;

public class SelectMarketActivity extends BaseActivity implements OnStepSelectedListener {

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

    mTitle.setText("选号入网");
    // The back label is emptied rather than hidden; the @OnClick binding on it still calls
    // onBackPressed.
    mBack.setText("");

    initStepIndicator();

    fragment = (SelectMarketFragment) getFragmentManager().findFragmentById(R.id.fragment);
    fragment.setListener(this);

    HelpButtonAdder adder = new HelpButtonAdder(R.drawable.ic_help);
    adder.addHelpButton(mTitle);
  }

  @Override public void onStepSelected(int stepWhich) {
  }

  @Override protected void onResume() {
    super.onResume();
    KaihuCountdown.showCountdown(stepIndicatorView);
  }

  @Override protected void onPause() {
    KaihuCountdown.hideCountdown();
    super.onPause();
  }

  private void initStepIndicator() {
    stepIndicatorView = inflater.inflate(R.layout.layout_step_indicator, mStepIndicator);
    // Marks step 3 in the indicator before the number text is filled in.
    KaihuCountdown.updateSteps(stepIndicatorView, 3);
    TextView riseNum = (TextView) stepIndicatorView.findViewById(R.id.number);

    String billId = getIntent().getStringExtra("billId");
    riseNum.setText(PhoneNumberFormatter.format(billId));
  }

  @OnClick(R.id.next) void next() {
    // Starts as "" rather than null: with no selection getSelectedPackage returns null, the
    // exception is swallowed, and queryPrice receives an empty activity code.
    String huodongCode = "";
    try {
      PackageItem selectedPackage = fragment.getSelectedPackage();
      huodongCode = selectedPackage.getProductCode();
    } catch (Exception e) {
      e.printStackTrace();
    }

    String taocanJson = getIntent().getStringExtra("taocan");
    PackageItem taocan = com.a.a.a_2.a(taocanJson, PackageItem.class);
    KaiHu.queryPrice(this, taocan.getProductCode(), huodongCode, this::openInfoConfirm);
  }

  final void openInfoConfirm() {
    Intent intent = new Intent(this, InfoConfirmActivity.class);
    // Copying every incoming extra lets the confirm screen see billId, taocan and the other values
    // gathered earlier.
    intent.putExtras(getIntent());
    intent.putExtra("huodong", com.a.a.a_2.a(fragment.getSelectedPackage()));
    // This activity is not finished, so going back from the confirm screen lands here again.
    startActivity(intent);
  }

  @Override @OnClick(R.id.back) public void onBackPressed() {
    // Finishes directly without calling super.onBackPressed and without the slide animation used
    // by the reselect screens.
    finish();
  }
}
