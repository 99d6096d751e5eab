package com.jalnovia.cm10085.kaihu.step4;

import com.melvera.card.reader.a_2;
import com.f.a.a.w;

final class SimNumberBtFlagSupplier implements w {
    private final boolean flag;
    private final a_2 presenter;

    private SimNumberBtFlagSupplier(boolean flag, a_2 presenter) {
        this.flag = flag;
        this.presenter = presenter;
    }

    public static w create(boolean flag, a_2 presenter) {
        return new SimNumberBtFlagSupplier(flag, presenter);
    }

    @Override
    public Object a() {
        // flag and presenter are fixed at creation. Each a() call runs createReadObservable with
        // them again.
        return SimNumberBtActivity.createReadObservable(flag, presenter);
    }
}
