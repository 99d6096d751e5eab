/*
 * Runs the vice-number tariff step. It opens SelectViceTariffActivity for a package, and again for
 * a marketing activity when one is needed, keeps both picks, and moves on to InfoConfirmActivity
 * after KaiHu.queryPrice. Its ViceTariffView delegate serves as the presenter, and that view's
 * clicks call the PackageSelectView methods here, so showProgress, hideProgress and dismissDialog
 * open pickers and continue rather than show progress. Picks come back in onActivityResult under
 * request codes 1000 and 1001.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseTypedActivity;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.step4.InfoConfirmActivity;
import com.melvera.framework.ui.ViewDelegate;

/**
 * 选号入网，资费配置界面的 Activity
 *
 */
public class ViceTariffActivity extends BaseTypedActivity implements PackageSelectContract.PackageSelectView
{

	/**
	 * Last package returned for request 1000; null until the first pick, and while it is null a
	 * cancelled result closes this screen.
	 */
	private PackageItem selectedTaocan;

	/**
	 * Activity returned for request 1001; reset to null whenever a new package comes back, and
	 * sent as an empty code when absent.
	 */
	private PackageItem selectedHuodong;

	@Override
	protected ViewDelegate createDelegate(Context context, ViewGroup parent)
	{
		return createView(context, parent);
	}

	protected PackageSelectContract.PackageSelectPresenter createView(Context context, ViewGroup parent)
	{
		return new ViceTariffView(context, parent);
	}

	//进入页面即打开资费套餐选择页
	@Override
	protected void onViewReady()
	{
		// Opens the package picker at once; backing out of it with nothing chosen finishes this
		// screen in onActivityResult.
		showProgress();
	}

	@Override
	protected void onResume()
	{
		// Pairs with refreshPackages in onPause, which detaches the flag observers and hides the
		// countdown.
		super.onResume();
		((PackageSelectContract.PackageSelectPresenter) presenter).loadPackages();
	}

	@Override
	protected void onPause()
	{
		((PackageSelectContract.PackageSelectPresenter) presenter).refreshPackages();
		super.onPause();
	}

	@Override
	public String getBillId()
	{
		return getIntent().getStringExtra("billId");
	}

	//打开资费套餐选择页
	@Override
	public void showProgress()
	{
		Intent intent = new Intent(this, SelectViceTariffActivity.class);
		// Forwards every extra this screen received, so the picker can read values such as
		// "modify" from the same set.
		intent.putExtras(getIntent());
		startActivityForResult(intent, 1000);
		overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
	}

	//打开营销活动选择页
	@Override
	public void hideProgress()
	{
		Intent intent = new Intent(this, SelectViceTariffActivity.class);
		intent.putExtras(getIntent());
		intent.putExtra("pickHuodong", true);
		// The chosen package goes along so the picker's modify path can read its code.
		intent.putExtra("taocan", com.a.a.a_2.a(selectedTaocan));
		startActivityForResult(intent, 1001);
		overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
	}

	@Override
	public void dismissDialog()
	{
		// Prices the package with the activity code, or an empty code when none was chosen, and
		// opens the confirm screen from the callback.
		KaiHu.queryPrice(this, selectedTaocan.getProductCode(),
				selectedHuodong == null ? "" : selectedHuodong.getProductCode(), () -> startInfoConfirm());
	}

	final void startInfoConfirm() {
		Intent intent = new Intent(ViceTariffActivity.this, InfoConfirmActivity.class);
		intent.putExtras(getIntent());
		intent.putExtra("taocan", com.a.a.a_2.a(selectedTaocan));
		intent.putExtra("huodong", com.a.a.a_2.a(selectedHuodong));
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new package clears the earlier activity, matching selectPackage, which empties the
		// shown activity name; a cancelled pick keeps earlier choices unless no package exists
		// yet.
		if (resultCode == RESULT_OK) {
			PackageItem pack = com.a.a.a_2.a(data.getStringExtra("data"), PackageItem.class);
			if (requestCode == 1000) {
				selectedTaocan = pack;
				selectedHuodong = null;
				((PackageSelectContract.PackageSelectPresenter) presenter).selectPackage(pack);
			} else if (requestCode == 1001) {
				selectedHuodong = pack;
				((PackageSelectContract.PackageSelectPresenter) presenter).confirmPackage(pack);
			}
		} else if (selectedTaocan == null) {
			finish();
		}
	}
}
