/*
 * One shared, stateless instance implements g_2; a_ casts its input to v and returns whatever the
 * static transformResult gives back.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class SimNumberBtTransform implements g_2 {
    private static final SimNumberBtTransform INSTANCE = new SimNumberBtTransform();

    private SimNumberBtTransform() {
    }

    public static g_2 instance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object result) {
        return SimNumberBtActivity.transformResult((v) result);
    }
}
