/*
 * Receives an object through q, casts it to e_2 and hands it to the fragment's onPackagesLoaded.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.f.a.a.q;

final class VicePackageResultConsumer implements q {
    private final SelectVicePackageFragment fragment;

    private VicePackageResultConsumer(SelectVicePackageFragment fragment) {
        this.fragment = fragment;
    }

    public static q create(SelectVicePackageFragment fragment) {
        return new VicePackageResultConsumer(fragment);
    }

    @Override
    public void a(Object event) {
        // The cast throws ClassCastException for anything that is not an e_2. A null passes
        // through to the fragment.
        final e_2 response = (e_2) event;
        fragment.onPackagesLoaded(response);
    }
}
