/*
 * Stateless shared instance that casts the received object to Throwable and passes it to
 * SelectProductActivity.showErrorTwo; a non-Throwable argument raises ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.f.a.a.q;

final class ActivityErrorConsumerB implements q {

    private static final ActivityErrorConsumerB INSTANCE = new ActivityErrorConsumerB();

    private ActivityErrorConsumerB() {
    }

    public static q getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object response) {
        SelectProductActivity.showErrorTwo((Throwable) response);
    }
}
