/*
 * Forwards each click into the fragment's openSelectPackage, passing the clicked view along. An
 * instance holds only the fragment, so several views can share it.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

final class ViceMarketViewClickListener implements View.OnClickListener {
    private final SelectViceMarketFragment fragment;

    private ViceMarketViewClickListener(SelectViceMarketFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SelectViceMarketFragment fragment) {
        return new ViceMarketViewClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.openSelectPackage(v);
    }
}
