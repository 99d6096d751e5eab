package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.f.a.a.Function;

final class VicePackageResultMapper implements Function {
    private final SelectVicePackageFragment fragment;

    private VicePackageResultMapper(SelectVicePackageFragment fragment) {
        this.fragment = fragment;
    }

    public static Function create(SelectVicePackageFragment fragment) {
        return new VicePackageResultMapper(fragment);
    }

    /**
     * Input must be a JsonObject or the cast throws. Whatever onPackagesLoaded returns becomes the
     * mapped result.
     */
    @Override
    public Object apply(Object param) {
        final e_2 response = (e_2) param;
        return fragment.onPackagesLoaded(response);
    }
}
