/*
 * Draws the tariff step screen and tracks two chosen flags, one for the package and one for the
 * marketing activity, and enables Next only when both are true. ViceTariffActivity passes picks in
 * through selectPackage and confirmPackage, which set the flags. The click handlers call back into
 * the activity to open the pickers or move on. The observer is attached to both flags in
 * loadPackages and removed in refreshPackages, which the activity calls from onResume and onPause.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import com.melvera.framework.ui.BaseViewDelegate;

import util.ClickThrottle;
import util.PhoneNumberFormatter;

/**
 * 选号入网，资费配置界面的 View
 *
 */
class ViceTariffView extends BaseViewDelegate<PackageSelectContract.PackageSelectView>
		implements PackageSelectContract.PackageSelectPresenter
{
	@BindView(R.id.back) TextView mBack;
	@BindView(R.id.title) TextView mTitle;

	@BindView(R.id.steps) View mIndicatorView;

	@BindView(R.id.taocan) TextView mTaocan;
	@BindView(R.id.huodong) TextView mHuodong;
	@BindView(R.id.huodong_label) TextView mHuodongLabel;

	@BindView(R.id.next) Button mNext;

	/**
	 * Set true by the first package pick and never set back to false in this class.
	 */
	private com.f.a.a.l<Boolean> packageChosen;
	/**
	 * False while a package of busiCardType 1 still needs an activity, true otherwise.
	 */
	private com.f.a.a.l<Boolean> huodongChosen;

	/**
	 * Attached to both flags in loadPackages; it recomputes whether Next is enabled.
	 */
	private com.f.a.a.x observer = () -> updateNextButton();

	final void updateNextButton()
	{
		mNext.setEnabled(packageChosen.a() && huodongChosen.a());
	}

	ViceTariffView(Context context, ViewGroup container)
	{
		super(context, container);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_vice_tariff;
	}

	@Override public void init() {
		// Marks step 3 and labels the indicator with the formatted bill number; Next stays off
		// until both flags are true.
		KaihuCountdown.updateSteps(mIndicatorView, 3);
		((TextView) mIndicatorView.findViewById(R.id.number)).setText(PhoneNumberFormatter.format(presenter.getBillId()));

		mTitle.setText("选号入网");
		mNext.setEnabled(false);

		packageChosen = com.f.a.a.r.b(false);
		huodongChosen = com.f.a.a.r.b(false);
	}

	@OnClick(R.id.back)
	void back(View view)
	{
		if (ClickThrottle.tryClick(view))
		{
			// Back is forwarded only when the view was built with an Activity context.
			if (context instanceof Activity)
			{
				((Activity)context).onBackPressed();
			}
		}
	}

	@Override
	public void destroy() {

	}

	//显示步骤，注册选择状态的观察者
	// A choice handed back while paused (before onResume) is shown once the observer is back.
	@Override public void loadPackages() {
		KaihuCountdown.showCountdown(mIndicatorView);
		packageChosen.a(observer);
		huodongChosen.a(observer);
		updateNextButton();
	}

	@Override
	public void refreshPackages() {
		packageChosen.b(observer);
		huodongChosen.b(observer);
		KaihuCountdown.hideCountdown();
	}

	//把选择的资费套餐名称填入
	@Override public void selectPackage(PackageItem item) {
		// Clears any earlier activity name, since the activity also drops its stored activity when
		// a new package comes back.
		mTaocan.setText(item.getProductName());
		mHuodong.setText("");

		//busiCardType 为 1 时还需要选择营销活动
		if(item.getBusiCardType() == 1) {
			mHuodong.setVisibility(View.VISIBLE);
			mHuodongLabel.setVisibility(View.VISIBLE);
			huodongChosen.a(false);
		} else {
			// Any other busiCardType hides the activity row and counts it as chosen, so Next can
			// turn on from the package alone.
			mHuodong.setVisibility(View.GONE);
			mHuodongLabel.setVisibility(View.GONE);
			huodongChosen.a(true);
		}
		packageChosen.a(true);
	}

	//把选择的营销活动名称填入
	@Override public void confirmPackage(PackageItem item) {
		mHuodong.setText(item.getProductName());
		huodongChosen.a(true);
	}

	//打开资费套餐选择页
	@OnClick(R.id.taocan) void pickTaocan(View view) {
		// Throttled taps go to the PackageSelectView, whose ViceTariffActivity methods open the
		// package picker, the activity picker, or price the order and continue.
		if (ClickThrottle.tryClick(view)) {
			presenter.showProgress();
		}
	}

	//打开营销活动选择页
	@OnClick(R.id.huodong) void pickHuodong(View view) {
		if (ClickThrottle.tryClick(view)) {
			presenter.hideProgress();
		}
	}

	//进入下一步
	@OnClick(R.id.next) void next(View view) {
		if (ClickThrottle.tryClick(view)) {
			presenter.dismissDialog();
		}
	}
}
