/*
 * Binds a PortraitVerifyPresenter and a callback s, so that when n_ runs, the presenter's
 * subscribeUploadInfo receives that callback; create is the only way to build one.
 */
package com.jalnovia.cm10085.identity;

import com.f.a.a.s;
import com.f.a.a.x;

final class ProcessStep implements x {
    private final PortraitVerifyPresenter owner;
    private final s callback;

    private ProcessStep(PortraitVerifyPresenter owner, s callback) {
        this.owner = owner;
        this.callback = callback;
    }


    public static x create(PortraitVerifyPresenter viewModel, s callback) {
        return new ProcessStep(viewModel, callback);
    }

    @Override
    public void n_() {
        owner.subscribeUploadInfo(callback);
    }
}
