/*
 * Stateless shared converter that casts its input to e_2 and returns ResultHelper.checkResult's
 * output. An input that is not an e_2 throws ClassCastException before the check runs.
 */
package com.jalnovia.cm10085;

import com.melvera.framework.network.ResultHelper;

final class ResponseConverter implements com.f.a.a.g_2 {

    private static final ResponseConverter INSTANCE = new ResponseConverter();

    private ResponseConverter() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object value) {
        return ResultHelper.checkResult((com.a.a.e_2) value);
    }
}
