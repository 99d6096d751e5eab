package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.x;
import com.f.a.a.s;

/**
 * Captures the s at creation, so running the action passes that same call to
 * subscribeRequest.
 */
final class VicePackageFinishAction implements x {
    private final SelectVicePackageFragment fragment;
    private final s data;

    private VicePackageFinishAction(SelectVicePackageFragment fragment, s data) {
        this.fragment = fragment;
        this.data = data;
    }

    public static x create(SelectVicePackageFragment fragment, s data) {
        return new VicePackageFinishAction(fragment, data);
    }

    @Override
    public void n_() {
        fragment.subscribeRequest(data);
    }
}
