package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.x;
import com.f.a.a.s;

/**
 * Captures the s at creation, so running the action passes that same call to bindRequest.
 */
final class ViceMarketFinishAction implements x {
    private final SelectViceMarketFragment fragment;
    private final s data;

    private ViceMarketFinishAction(SelectViceMarketFragment fragment, s data) {
        this.fragment = fragment;
        this.data = data;
    }

    public static x create(SelectViceMarketFragment fragment, s data) {
        return new ViceMarketFinishAction(fragment, data);
    }

    @Override
    public void n_() {
        fragment.bindRequest(data);
    }
}
