package com.jalnovia.cm10085;

import android.support.v4.view.ViewPager;

class HelpTipActivity$2 extends ViewPager.SimpleOnPageChangeListener {
    final HelpTipActivity activity;

     HelpTipActivity$2(HelpTipActivity activity) {
         super();
         this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.indicator.setImageResource(activity.indicatorImages[position]);
        // Reaching page 3, the transparent page, closes the activity. Opened from settings, that
        // page is never offered.
        if (position == 3) {
            activity.finish();
        }
    }
}
