/*
 * Maps the value given to a_ to the result of KaiHu.parsePriceResult. Callers share one instance
 * with no state.
 */
package com.jalnovia.cm10085.kaihu;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class PriceResultMapper implements g_2 {
    private static final PriceResultMapper instance = new PriceResultMapper();

    private PriceResultMapper() {
    }

    public static g_2 getInstance() {
        return instance;
    }

    @Override
    public Object a_(final Object json) {
        // Input that is not an e_2 fails the cast with ClassCastException.
        return KaiHu.parsePriceResult((e_2) json);
    }
}
