/*
 * Forwards each click to the fragment's onRetryClicked with the clicked view. The fragment
 * reference is fixed by the factory, so one instance can serve any number of views.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

final class VicePackageClickListener implements View.OnClickListener {
    private final SelectVicePackageFragment fragment;

    private VicePackageClickListener(SelectVicePackageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SelectVicePackageFragment fragment) {
        return new VicePackageClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onRetryClicked(v);
    }
}
