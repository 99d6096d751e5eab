/*
 * Supplies the three login pages. The constructor builds LoginFormFragment instances for indexes
 * 0, 1 and 2, and getItem returns the prebuilt one for each position.
 */
package com.jalnovia.cm10085.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity登录界面的Pager,从构造函数可以确认到,仅仅创建LoginFormFragment的实体,有3个页面...
 */
public class LoginPagerAdapter extends FragmentStatePagerAdapter {
	List fragments = new ArrayList(3);

	public LoginPagerAdapter(FragmentManager fm) {
		super(fm);
		for (int i = 0; i < 3; i++)
			fragments.add(LoginFormFragment.newInstance(i));
	}

	@Override
	public Fragment getItem(int arg0) {
		return (Fragment) fragments.get(arg0);
	}

	@Override
	public int getCount() {
		// Must match the three fragments built in the constructor, since getItem indexes that list
		// directly.
		return 3;
	}

}
