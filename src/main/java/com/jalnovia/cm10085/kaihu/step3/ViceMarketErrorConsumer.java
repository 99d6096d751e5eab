package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.Consumer;

final class ViceMarketErrorConsumer implements Consumer {
    private final SelectViceMarketFragment fragment;

    private ViceMarketErrorConsumer(SelectViceMarketFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(SelectViceMarketFragment fragment) {
        return new ViceMarketErrorConsumer(fragment);
    }

    @Override
    public void accept(Object throwable) {
        fragment.onLoadError(((Throwable) throwable));
    }
}
