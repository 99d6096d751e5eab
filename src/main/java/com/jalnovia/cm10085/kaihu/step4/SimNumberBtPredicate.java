/*
 * Implements p by casting each value to v and returning the static canConnect for the captured
 * reader and that value; it differs from SimNumberBtFilter only in calling canConnect instead of
 * isConnectable.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.melvera.card.reader.RegisterableCardReader;
import com.f.a.a.p;
import com.f.a.a.v;

final class SimNumberBtPredicate implements p {
    private final RegisterableCardReader presenter;

    private SimNumberBtPredicate(RegisterableCardReader presenter) {
        this.presenter = presenter;
    }

    public static p create(RegisterableCardReader presenter) {
        return new SimNumberBtPredicate(presenter);
    }

    @Override
    public boolean a(Object result) {
        return SimNumberBtActivity.canConnect(presenter, (v) result);
    }
}
