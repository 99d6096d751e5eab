package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.JsonObject;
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
        final JsonObject response = (JsonObject) event;
        fragment.checkResponse(response);
    }
}
