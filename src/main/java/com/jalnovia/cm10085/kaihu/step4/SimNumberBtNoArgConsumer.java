package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.q;
import com.f.a.a.v;

final class SimNumberBtNoArgConsumer implements q {
    private static final SimNumberBtNoArgConsumer INSTANCE = new SimNumberBtNoArgConsumer();

    private SimNumberBtNoArgConsumer() {
    }

    public static q instance() {
        return INSTANCE;
    }

    @Override
    public void a(Object result) {
        // It needs no activity, because noop is static, so one instance is shared.
        SimNumberBtActivity.noop((v) result);
    }
}
