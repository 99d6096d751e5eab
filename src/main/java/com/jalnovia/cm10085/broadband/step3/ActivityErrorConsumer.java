/*
 * Stateless shared instance that casts the received object to Throwable and passes it to
 * SelectProductActivity.showErrorThree; a non-Throwable argument raises ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.f.a.a.q;

final class ActivityErrorConsumer implements q {

    private static final ActivityErrorConsumer INSTANCE = new ActivityErrorConsumer();

    private ActivityErrorConsumer() {
    }

    public static q getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object response) {
        SelectProductActivity.showErrorThree((Throwable) response);
    }
}
