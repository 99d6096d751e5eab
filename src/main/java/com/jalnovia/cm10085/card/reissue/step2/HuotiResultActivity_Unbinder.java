/*
 * Connects HuotiResultActivity's views to its fields and click methods, and later undoes that. The
 * constructor fetches each required view from source through the Finder and stores it in the
 * target. It keeps the back and next views in its own fields so unbind can detach their listeners.
 * unbind nulls the target's fields, removes those listeners and clears target, so a second unbind
 * throws IllegalStateException.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class HuotiResultActivity_Unbinder<HuotiResultActivity extends com.jalnovia.cm10085.card.reissue.step2.HuotiResultActivity> implements Unbinder {

    protected HuotiResultActivity target;

    private View backView;
    private View nextView;

    public HuotiResultActivity_Unbinder(final HuotiResultActivity target, Finder finder, Object source) {
        this.target = target;

        // Butter Knife throws when a required view is missing or has the wrong type, and the
        // description string names the field in that error.
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);

        View view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
        this.backView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the main thread's
        // next post, so a quick double tap calls onBackPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });

        target.mSuccess = finder.findRequiredViewAsType(source, R.id.success, "field 'mSuccess'", TextView.class);

        view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
        target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
        this.nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, so the target's next method takes a View here.
                target.next(v);
            }
        });
    }

    @Override
    public void unbind() {
        HuotiResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitle = null;

        target.mBack = null;

        target.mSuccess = null;

        target.mNext = null;

        this.backView.setOnClickListener(null);
        this.backView = null;

        this.nextView.setOnClickListener(null);
        this.nextView = null;

        this.target = null;
    }
}
