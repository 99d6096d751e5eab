/*
 * Implements w: each call to a passes the reader and SimCard fixed at creation to the static
 * createWriteObservable and returns the result as Object, so callers must cast it; nothing is
 * cached.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.jalnovia.cm10085.bean.SimCard;
import com.melvera.card.reader.RegisterableCardReader;
import com.f.a.a.w;

final class SimNumberBtSupplier implements w {
    private final RegisterableCardReader presenter;
    private final SimCard card;

    private SimNumberBtSupplier(RegisterableCardReader presenter, SimCard card) {
        this.presenter = presenter;
        this.card = card;
    }

    public static w create(RegisterableCardReader presenter, SimCard card) {
        return new SimNumberBtSupplier(presenter, card);
    }

    @Override
    public Object a() {
        return SimNumberBtActivity.createWriteObservable(presenter, card);
    }
}
