/*
 * Stateless shared instance that casts the received object to Throwable and passes it to
 * SelectProductActivity.showErrorOne; a non-Throwable argument raises ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.f.a.a.q;

final class ActivityErrorConsumerC implements q {

    private static final ActivityErrorConsumerC INSTANCE = new ActivityErrorConsumerC();

    private ActivityErrorConsumerC() {
    }

    public static q getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object response) {
        SelectProductActivity.showErrorOne((Throwable) response);
    }
}
