package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.Consumer;

final class VicePackageErrorConsumer implements Consumer {
    private final SelectVicePackageFragment fragment;

    private VicePackageErrorConsumer(SelectVicePackageFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(SelectVicePackageFragment fragment) {
        return new VicePackageErrorConsumer(fragment);
    }

    @Override
    public void accept(Object throwable) {
        fragment.showError(((Throwable) throwable));
    }
}
