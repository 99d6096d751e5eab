package com.jalnovia.cm10085.kaihu.step4;

import com.jalnovia.cm10085.bean.SimCard;
import com.melvera.card.reader.a_2;
import com.f.a.a.w;

final class SimNumberBtSupplier implements w {
    private final a_2 presenter;
    private final SimCard card;

    private SimNumberBtSupplier(a_2 presenter, SimCard card) {
        this.presenter = presenter;
        this.card = card;
    }

    public static w create(a_2 presenter, SimCard card) {
        return new SimNumberBtSupplier(presenter, card);
    }

    @Override
    public Object a() {
        // presenter and card are fixed at creation. Each a() call runs createWriteObservable with
        // them again.
        return SimNumberBtActivity.createWriteObservable(presenter, card);
    }
}
