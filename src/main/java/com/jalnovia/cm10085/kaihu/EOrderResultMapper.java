/*
 * Maps the value given to a_ to the result of KaiHu.parseEOrderResult. One instance with no state
 * is shared by all callers.
 */
package com.jalnovia.cm10085.kaihu;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class EOrderResultMapper implements g_2 {
    private static final EOrderResultMapper instance = new EOrderResultMapper();

    private EOrderResultMapper() {
    }

    public static g_2 getInstance() {
        return instance;
    }

    @Override
    public Object a_(final Object json) {
        // Non-e_2 input throws ClassCastException before parsing starts.
        return KaiHu.parseEOrderResult((e_2) json);
    }
}
