/*
 * Implements p by casting each value to v and returning the static
 * SimNumberBtActivity.isConnectable for that value and the captured RegisterableCardReader; it
 * holds only the reader, not an activity.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.melvera.card.reader.RegisterableCardReader;
import com.f.a.a.p;
import com.f.a.a.v;

final class SimNumberBtFilter implements p {
    private final RegisterableCardReader presenter;

    private SimNumberBtFilter(RegisterableCardReader presenter) {
        this.presenter = presenter;
    }

    public static p create(RegisterableCardReader presenter) {
        return new SimNumberBtFilter(presenter);
    }

    @Override
    public boolean a(Object result) {
        return SimNumberBtActivity.isConnectable(presenter, (v) result);
    }
}
