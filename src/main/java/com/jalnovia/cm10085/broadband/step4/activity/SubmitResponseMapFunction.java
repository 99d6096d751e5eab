/*
 * Shared, stateless function. a_ casts its input to e_2 and returns ResultHelper.checkResult of
 * it, so whatever that helper returns or throws passes straight through.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import com.melvera.framework.network.ResultHelper;


final class SubmitResponseMapFunction implements com.f.a.a.g_2 {
    private static final SubmitResponseMapFunction INSTANCE = new SubmitResponseMapFunction();

    private SubmitResponseMapFunction() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object obj) {
        return ResultHelper.checkResult((com.a.a.e_2) obj);
    }
}
