package com.jalnovia.cm10085.kaihu.step4;

import com.melvera.card.reader.a_2;
import com.f.a.a.p;
import com.f.a.a.v;

final class SimNumberBtFilter implements p {
    private final a_2 presenter;

    private SimNumberBtFilter(a_2 presenter) {
        this.presenter = presenter;
    }

    public static p create(a_2 presenter) {
        return new SimNumberBtFilter(presenter);
    }

    @Override
    public boolean a(Object result) {
        // The cast to v comes first, so any other type throws ClassCastException instead of
        // returning false.
        return SimNumberBtActivity.isConnectable(presenter, (v) result);
    }
}
