/*
 * Implements g_2 through one shared instance: a_ casts its input to v and returns extractResult of
 * it, and the class holds no state, so it can be shared.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class SimNumberBtResultTransform implements g_2 {
    private static final SimNumberBtResultTransform INSTANCE = new SimNumberBtResultTransform();

    private SimNumberBtResultTransform() {
    }

    public static g_2 instance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object result) {
        return SimNumberBtActivity.extractResult((v) result);
    }
}
