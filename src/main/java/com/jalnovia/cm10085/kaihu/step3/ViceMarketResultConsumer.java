/*
 * Receives an object through q, casts it to e_2 and passes it to the fragment's onLoadSuccess.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.f.a.a.q;

final class ViceMarketResultConsumer implements q {
    private final SelectViceMarketFragment fragment;

    private ViceMarketResultConsumer(SelectViceMarketFragment fragment) {
        this.fragment = fragment;
    }

    public static q create(SelectViceMarketFragment fragment) {
        return new ViceMarketResultConsumer(fragment);
    }

    @Override
    public void a(Object event) {
        // The cast throws ClassCastException for anything that is not an e_2. A null passes
        // through to the fragment.
        final e_2 response = (e_2) event;
        fragment.onLoadSuccess(response);
    }
}
