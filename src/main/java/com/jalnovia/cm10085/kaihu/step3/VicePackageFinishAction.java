package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.Action;
import com.f.a.a.AuthCall;

/**
 * Captures the AuthCall at creation, so running the action passes that same call to
 * subscribeRequest.
 */
final class VicePackageFinishAction implements Action {
    private final SelectVicePackageFragment fragment;
    private final AuthCall data;

    private VicePackageFinishAction(SelectVicePackageFragment fragment, AuthCall data) {
        this.fragment = fragment;
        this.data = data;
    }

    public static Action create(SelectVicePackageFragment fragment, AuthCall data) {
        return new VicePackageFinishAction(fragment, data);
    }

    @Override
    public void run() {
        fragment.subscribeRequest(data);
    }
}
