/*
 * Keeps one shared, stateless instance whose a_ casts the response to com.a.a.e_2 and returns
 * ResultHelper.checkResult applied to it.
 */
package com.jalnovia.cm10085.broadband.step1;

import com.melvera.framework.network.ResultHelper;

final class Step1ResultCheckMapper implements com.f.a.a.g_2 {
    private static final Step1ResultCheckMapper INSTANCE = new Step1ResultCheckMapper();

    private Step1ResultCheckMapper() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object response) {
        return ResultHelper.checkResult((com.a.a.e_2) response);
    }
}
