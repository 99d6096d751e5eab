package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class VicePackageResultMapper implements g_2 {
    private final SelectVicePackageFragment fragment;

    private VicePackageResultMapper(SelectVicePackageFragment fragment) {
        this.fragment = fragment;
    }

    public static g_2 create(SelectVicePackageFragment fragment) {
        return new VicePackageResultMapper(fragment);
    }

    /**
     * Input must be a JsonObject or the cast throws. Whatever parseResponse returns becomes the
     * mapped result.
     */
    @Override
    public Object a_(Object param) {
        final e_2 response = (e_2) param;
        return fragment.parseResponse(response);
    }
}
