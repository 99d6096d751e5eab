package com.jalnovia.cm10085;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

public class HelpTipActivity$HelpTipFragment$$ViewInjector {
    /**
     * The layout must contain iv_background. Injection runs in onCreateView, before onViewCreated
     * uses imageView.
     */
    public static void inject(Finder finder, final HelpTipActivity$HelpTipFragment target, Object source) {
        target.imageView = (ImageView) finder.findRequiredView(source, R.id.iv_background, "field 'mImageView'");
    }

    public static void reset(HelpTipActivity$HelpTipFragment target) {
        target.imageView = null;
    }
}
