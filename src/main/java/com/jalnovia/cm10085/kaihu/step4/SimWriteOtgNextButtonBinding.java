/*
 * Extends SimWriteActivityBinding with one more binding: a debounced click on R.id.next calls next
 * on the target with the clicked view. The superclass binds first; unbind clears the superclass
 * bindings before detaching the next listener.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SimWriteOtgNextButtonBinding<T extends SimWriteOtgActivity> extends SimWriteActivityBinding<T> {
    private View nextButton;

    public SimWriteOtgNextButtonBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);
        // Fails with an error naming method 'next' if the layout has no R.id.next.
        this.nextButton = finder.findRequiredView(source, R.id.next, "method 'next'");
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.next(view);
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
