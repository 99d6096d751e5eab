package com.jalnovia.cm10085;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages run from 0 to getCount()-1. Each position is passed straight to a new fragment, which uses
 * it as its background index.
 */
class HelpTipActivity$1 extends FragmentPagerAdapter {
    final HelpTipActivity activity;

     HelpTipActivity$1(HelpTipActivity activity, FragmentManager manager) {
         super(manager);
         this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        return HelpTipActivity$HelpTipFragment.newInstance(i);
    }

    // Opened from settings, the last (closing) page is left out
    @Override
    public int getCount() {
        return activity.fromSetting ? 3 : 4;
    }
}
