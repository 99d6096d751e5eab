/*
 * Portrait capture screen; everything but the layout is inherited from ShootActivity.
 */
package com.jalnovia.cm10085.realname.portrait;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;

public class PortraitActivity extends ShootActivity {


	/**
	 * 设置页面布局 资源id
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_portrait;
	}
}
