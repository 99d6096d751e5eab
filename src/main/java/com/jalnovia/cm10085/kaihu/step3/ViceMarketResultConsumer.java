package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.f.a.a.Consumer;

final class ViceMarketResultConsumer implements Consumer {
    private final SelectViceMarketFragment fragment;

    private ViceMarketResultConsumer(SelectViceMarketFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(SelectViceMarketFragment fragment) {
        return new ViceMarketResultConsumer(fragment);
    }

    @Override
    public void accept(Object event) {
        final e_2 response = (e_2) event;
        fragment.checkResponse(response);
    }
}
