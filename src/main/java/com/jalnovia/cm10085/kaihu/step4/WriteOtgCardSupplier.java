/*
 * Implements w: each call to a returns activity.buildWriteTask for the SimCard captured at
 * creation, so the task is built only when a is called, not when the supplier is made.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.jalnovia.cm10085.bean.SimCard;
import com.f.a.a.w;

final class WriteOtgCardSupplier implements w {
    private final SimWriteOtgActivity activity;
    private final SimCard card;

    private WriteOtgCardSupplier(SimWriteOtgActivity activity, SimCard card) {
        this.activity = activity;
        this.card = card;
    }

    public static w create(SimWriteOtgActivity activity, SimCard card) {
        return new WriteOtgCardSupplier(activity, card);
    }

    @Override
    public Object a() {
        return activity.buildWriteTask(card);
    }
}
