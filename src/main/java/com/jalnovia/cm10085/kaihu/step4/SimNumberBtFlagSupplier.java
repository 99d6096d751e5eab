/*
 * Implements w: each call to a asks the static SimNumberBtActivity.createReadObservable again with
 * the flag and reader fixed at creation, and returns its result as Object; nothing is cached here.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.melvera.card.reader.RegisterableCardReader;
import com.f.a.a.w;

final class SimNumberBtFlagSupplier implements w {
    private final boolean flag;
    private final RegisterableCardReader presenter;

    private SimNumberBtFlagSupplier(boolean flag, RegisterableCardReader presenter) {
        this.flag = flag;
        this.presenter = presenter;
    }

    public static w create(boolean flag, RegisterableCardReader presenter) {
        return new SimNumberBtFlagSupplier(flag, presenter);
    }

    @Override
    public Object a() {
        return SimNumberBtActivity.createReadObservable(flag, presenter);
    }
}
