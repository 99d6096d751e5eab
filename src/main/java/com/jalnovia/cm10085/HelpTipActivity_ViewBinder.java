/*
 * Looks up HelpTipActivity's pager and indicator by id in the source and stores them in its
 * fields. The returned Unbinder calls reset, which sets both back to null.
 */
package com.jalnovia.cm10085;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.internal.Finder;

public class HelpTipActivity_ViewBinder implements butterknife.internal.ViewBinder<HelpTipActivity> {
    public butterknife.Unbinder bind(Finder finder, final HelpTipActivity target, Object source) {
        target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.helpViewPager, "field 'mHelpViewPager'");
        target.indicator = (ImageView) finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
        return () -> reset(target);
    }

    public static void reset(HelpTipActivity target) {
        target.viewPager = null;
        target.indicator = null;
    }
}
