/*
 * Click listener for the confirm screen's OK button, attached by the view binder; an accepted
 * click runs confirm(), which returns the image path and the card data.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IDCardConfirmActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final IDCardConfirmActivity activity;

     IDCardConfirmActivity$$ViewInjector$2(IDCardConfirmActivity activity) {
         super();
         this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.confirm();
    }
}
