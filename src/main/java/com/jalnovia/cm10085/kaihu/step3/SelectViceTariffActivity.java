/*
 * Hosts one picker in R.id.fragment: SelectVicePackageFragment for a tariff package, or
 * SelectViceMarketFragment when the "pickHuodong" extra is true. The fragment reports selection
 * changes through onStepSelected, which switches the Next button on and off. Next reads the
 * fragment's selected package and stores it as the "data" extra. In "modify" mode it first prices
 * the taocan and huodong codes through KaiHu.queryPrice, and only then returns RESULT_OK and
 * finishes.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.kaihu.KaiHu;

import util.ClickThrottle;

public class SelectViceTariffActivity extends BaseActivity implements OnStepSelectedListener {

	/**
	 * Read once from the intent; it decides which fragment is shown and, in modify mode, which
	 * code comes from the new pick and which from the extras.
	 */
	private boolean pickingHuodong;

	@BindView(R.id.title) TextView mTitle;
	@BindView(R.id.next) Button mNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_vice_tariff);
		ButterKnife.bind(this);

		mTitle.setText("资费套餐");

		Intent intent = getIntent();
		pickingHuodong = intent.getBooleanExtra("pickHuodong", false);

		// After recreation the manager already holds the old fragment; reusing it and re-attaching
		// the listener avoids adding a second copy.
		Fragment restored = getFragmentManager().findFragmentById(R.id.fragment);
		Fragment fragment;

		if (!pickingHuodong) {
			mTitle.setText("资费套餐");

			SelectVicePackageFragment packageFragment = restored instanceof SelectVicePackageFragment
					? (SelectVicePackageFragment) restored : new SelectVicePackageFragment();
			fragment = packageFragment;
			packageFragment.setListener(this);
		} else {
			mTitle.setText("营销活动");

			SelectViceMarketFragment marketFragment = restored instanceof SelectViceMarketFragment
					? (SelectViceMarketFragment) restored : new SelectViceMarketFragment();
			fragment = marketFragment;
			marketFragment.setSelectionCallback(this);
		}

		if (fragment != restored) {
			getFragmentManager().beginTransaction().add(R.id.fragment, fragment).commitAllowingStateLoss();
		}
	}

	@Override
	@OnClick(R.id.back)
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
	}

	@Override
	public void onStepSelected(int delta) {
		// -1 means the selected item was cancelled, so Next turns off; any other value turns it
		// on.
		mNext.setEnabled(-1 != delta);
	}

	@OnClick(R.id.next)
	void next(View view) {
		if (!ClickThrottle.tryClick(view)) {
			return;
		}

		PackageItem pack;

		// Whichever fragment onCreate placed in the container decides where the selection is read
		// from.
		Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment);
		if (fragment instanceof SelectVicePackageFragment) {
			pack = ((SelectVicePackageFragment) fragment).getSelectedPackage();
		} else {
			pack = ((SelectViceMarketFragment) fragment).getSelectedPackage();
		}

		Intent intent = new Intent();
		intent.putExtra("data", com.a.a.a_2.a(pack));

		confirmSelection(intent, pack);
	}

	void confirmSelection(final Intent intent, PackageItem pack) {
		Intent localIntent = getIntent();
		final boolean modify = localIntent.getBooleanExtra("modify", false);

		if (modify) {
			String taocan;
			String huodong;
			if (!pickingHuodong) {
				taocan = pack.getProductCode();
				huodong = "";
				// A missing or unreadable "huodong" extra leaves huodong as the empty string and
				// does not stop the flow.
				try {
					huodong = com.a.a.a_2.a(getIntent().getStringExtra("huodong"),
							PackageItem.class).getProductCode();
				} catch (Exception e) {
					// 读不到营销活动时保持为空
				}
			} else {
				taocan = com.a.a.a_2.a(localIntent.getStringExtra("taocan"), PackageItem.class).getProductCode();
				huodong = pack.getProductCode();
			}
			// The result is sent only once queryPrice calls back.
			KaiHu.queryPrice(this, taocan, huodong, () -> finishWithResult(intent));
		} else {
			finishWithResult(intent);
		}
	}

	final void finishWithResult(Intent data) {
		setResult(RESULT_OK, data);
		finish();
		overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
	}
}
