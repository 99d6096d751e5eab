/*
 * Stateless shared instance that casts a response to e_2 and returns ResultHelper.checkResult for
 * it; any exception from that call propagates, because nothing here catches it.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.a.a.e_2;
import com.melvera.framework.network.ResultHelper;
import com.f.a.a.g_2;

final class ResponseMapperD implements g_2 {

    private static final ResponseMapperD INSTANCE = new ResponseMapperD();

    private ResponseMapperD() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object response) {
        return ResultHelper.checkResult((e_2) response);
    }
}
