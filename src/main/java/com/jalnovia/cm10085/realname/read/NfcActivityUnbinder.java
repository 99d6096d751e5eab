/*
 * Extends the ReadActivity bindings with one more click target, the trick view, whose debounced
 * taps call the activity's readSkill. The constructor runs the parent bindings first. On unbind,
 * the parent's fields are cleared, and then this listener is detached and the view dropped.
 */
package com.jalnovia.cm10085.realname.read;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class NfcActivityUnbinder<T extends NfcActivity>
        extends com.jalnovia.cm10085.realname.read.ReadActivityUnbinder<T> {
    private View trickView;

    public NfcActivityUnbinder(final T activity, Finder finder, Object source) {
        super(activity, finder, source);

        View view;
        view = finder.findRequiredView(source, R.id.trick, "method 'readSkill'");
        trickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                activity.readSkill();
            }
        });
    }

    @Override public void unbind() {
        super.unbind();
        trickView.setOnClickListener(null);
        trickView = null;
    }
}
