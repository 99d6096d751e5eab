/*
 * Click listener for the confirm screen's back button, attached by the view binder; an accepted
 * click runs cancel(), which returns RESULT_CANCELED and closes the screen.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IDCardConfirmActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final IDCardConfirmActivity activity;

     IDCardConfirmActivity$$ViewInjector$1(IDCardConfirmActivity activity) {
         super();
         this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.cancel();
    }
}
