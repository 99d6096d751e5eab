package com.jalnovia.cm10085.views;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * FragmentTabHost of the layouts (old-user check, step 2): tabs whose content is a fragment,
 * tagged with the tab's id.
 */
public class FixedFragmentTabHost extends FragmentTabHost {

    public FixedFragmentTabHost(Context context) {
        super(context);
    }

    public FixedFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
