/*
 * Click listener that the view binder puts on the feedback submit button; each click passed on by
 * DebouncingOnClickListener calls the activity's submit().
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FeedBackActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final FeedBackActivity activity;

     FeedBackActivity$$ViewInjector$1(FeedBackActivity activity) {
         super();
         this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.submit();
    }
}
