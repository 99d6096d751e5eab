package com.jalnovia.cm10085;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

public class HelpTipActivity$$ViewInjector {
    /**
     * Both ids must be in the layout, otherwise injection throws. The quoted names appear only in
     * error messages.
     */
    public static void inject(Finder finder, final HelpTipActivity target, Object source) {
        target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.helpViewPager, "field 'mHelpViewPager'");
        target.indicator = (ImageView) finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
    }

    public static void reset(HelpTipActivity target) {
        target.viewPager = null;
        target.indicator = null;
    }
}
