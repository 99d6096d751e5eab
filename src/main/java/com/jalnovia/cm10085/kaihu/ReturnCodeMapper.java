/*
 * Maps the value given to a_ to whatever KaiHu.checkReturnCode returns, using one shared instance
 * with no state.
 */
package com.jalnovia.cm10085.kaihu;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class ReturnCodeMapper implements g_2 {
    private static final ReturnCodeMapper instance = new ReturnCodeMapper();

    private ReturnCodeMapper() {
    }

    public static g_2 getInstance() {
        return instance;
    }

    @Override
    public Object a_(final Object json) {
        // An argument that is not an e_2 throws ClassCastException before the check.
        return KaiHu.checkReturnCode((e_2) json);
    }
}
