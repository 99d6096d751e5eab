/*
 * Keeps one shared instance; a_ casts its input to com.a.a.e_2 and returns the value of
 * ResultHelper.checkResult on it.
 */
package com.jalnovia.cm10085.broadband.step1;

import com.melvera.framework.network.ResultHelper;

final class Step1ResponseMapper implements com.f.a.a.g_2 {
    private static final Step1ResponseMapper INSTANCE = new Step1ResponseMapper();

    private Step1ResponseMapper() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object response) {
        return ResultHelper.checkResult((com.a.a.e_2) response);
    }
}
