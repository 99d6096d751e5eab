/*
 * Keeps one shared, stateless instance whose a_ casts the response to com.a.a.e_2 and returns
 * whatever ResultHelper.checkResult produces for it.
 */
package com.jalnovia.cm10085.broadband.step1;

import com.melvera.framework.network.ResultHelper;

final class Step1ResponseDetailMapper implements com.f.a.a.g_2 {
    private static final Step1ResponseDetailMapper INSTANCE = new Step1ResponseDetailMapper();

    private Step1ResponseDetailMapper() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object response) {
        return ResultHelper.checkResult((com.a.a.e_2) response);
    }
}
