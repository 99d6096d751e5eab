/*
 * Implements q by casting each received object to Throwable and passing it to the fragment's
 * showError.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.q;

final class VicePackageErrorConsumer implements q {
    private final SelectVicePackageFragment fragment;

    private VicePackageErrorConsumer(SelectVicePackageFragment fragment) {
        this.fragment = fragment;
    }

    public static q create(SelectVicePackageFragment fragment) {
        return new VicePackageErrorConsumer(fragment);
    }

    @Override
    public void a(Object throwable) {
        // A non-Throwable argument makes the cast throw before showError is reached.
        fragment.showError(((Throwable) throwable));
    }
}
