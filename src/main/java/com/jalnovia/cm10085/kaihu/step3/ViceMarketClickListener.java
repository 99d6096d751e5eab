/*
 * Turns a view click into a call to the fragment's onRetryClick with the clicked view. It is built
 * through the static factory as a plain View.OnClickListener.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

final class ViceMarketClickListener implements View.OnClickListener {
    private final SelectViceMarketFragment fragment;

    private ViceMarketClickListener(SelectViceMarketFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SelectViceMarketFragment fragment) {
        return new ViceMarketClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onRetryClick(view);
    }
}
