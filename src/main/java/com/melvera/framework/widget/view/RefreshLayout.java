/*
 * e_2 subclass whose b result is forced to true while refresh is disabled, and comes from the
 * superclass otherwise.
 */
package com.melvera.framework.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.d.e_2;

public class RefreshLayout extends e_2 {
    /**
     * Defaults to false, so b returns true until setRefreshEnabled(true) is called.
     */
    private boolean refreshEnabled;

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    public boolean b() {
        return !refreshEnabled || super.b();
    }

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
