/*
 * Binds the fragment's background image view from its inflated layout and returns an Unbinder
 * whose unbind clears that field again through reset.
 */
package com.jalnovia.cm10085;

import android.widget.ImageView;

import butterknife.internal.Finder;

public class HelpTipActivity$HelpTipFragment_ViewBinder implements butterknife.internal.ViewBinder<HelpTipActivity.HelpTipFragment> {
    /**
     * The layout must contain iv_background. Injection runs in onCreateView, before onViewCreated
     * uses imageView.
     */
    public butterknife.Unbinder bind(Finder finder, final HelpTipActivity.HelpTipFragment target, Object source) {
        target.imageView = (ImageView) finder.findRequiredView(source, R.id.iv_background, "field 'mImageView'");
        return () -> reset(target);
    }

    /**
     * Only the field is nulled; the ImageView itself and its layout are left untouched.
     */
    public static void reset(HelpTipActivity.HelpTipFragment target) {
        target.imageView = null;
    }
}
