package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class ViceMarketResultMapper implements g_2 {
    private final SelectViceMarketFragment fragment;

    private ViceMarketResultMapper(SelectViceMarketFragment fragment) {
        this.fragment = fragment;
    }

    public static g_2 create(SelectViceMarketFragment fragment) {
        return new ViceMarketResultMapper(fragment);
    }

    /**
     * Input must be a JsonObject or the cast throws. Whatever checkResponse returns becomes the
     * mapped result.
     */
    @Override
    public Object a_(Object param) {
        final e_2 response = (e_2) param;
        return fragment.checkResponse(response);
    }
}
