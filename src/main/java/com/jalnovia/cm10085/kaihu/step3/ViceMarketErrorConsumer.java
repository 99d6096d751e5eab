/*
 * Implements q by casting each received object to Throwable and handing it to the fragment's
 * onLoadError.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.q;

final class ViceMarketErrorConsumer implements q {
    private final SelectViceMarketFragment fragment;

    private ViceMarketErrorConsumer(SelectViceMarketFragment fragment) {
        this.fragment = fragment;
    }

    public static q create(SelectViceMarketFragment fragment) {
        return new ViceMarketErrorConsumer(fragment);
    }

    @Override
    public void a(Object throwable) {
        // A non-Throwable argument makes the cast throw before the fragment is reached.
        fragment.onLoadError(((Throwable) throwable));
    }
}
