/*
 * One shared instance that works like ResponseBeanMapper: a_ casts its argument to com.a.a.e_2 and
 * returns ResultHelper.checkResult applied to it.
 */
package com.jalnovia.cm10085.broadband.step2;

import com.melvera.framework.network.ResultHelper;


final class ResponseMapper implements com.f.a.a.g_2 {
    private static final ResponseMapper instance = new ResponseMapper();

    private ResponseMapper() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return instance;
    }

    @Override
    public Object a_(Object obj) {
        return ResultHelper.checkResult((com.a.a.e_2) obj);
    }
}
