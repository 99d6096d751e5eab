package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.Action;
import com.f.a.a.AuthCall;

/**
 * Captures the AuthCall at creation, so running the action passes that same call to bindRequest.
 */
final class ViceMarketFinishAction implements Action {
    private final SelectViceMarketFragment fragment;
    private final AuthCall data;

    private ViceMarketFinishAction(SelectViceMarketFragment fragment, AuthCall data) {
        this.fragment = fragment;
        this.data = data;
    }

    public static Action create(SelectViceMarketFragment fragment, AuthCall data) {
        return new ViceMarketFinishAction(fragment, data);
    }

    @Override
    public void run() {
        fragment.bindRequest(data);
    }
}
