/*
 * Implements x so that its n_ callback calls the view's updateNextButton. The view is fixed at
 * creation.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.x;

final class ViceTariffViewAction implements x {
    private final ViceTariffView view;

    private ViceTariffViewAction(ViceTariffView view) {
        this.view = view;
    }

    public static x create(ViceTariffView view) {
        return new ViceTariffViewAction(view);
    }

    @Override
    public void n_() {
        view.updateNextButton();
    }
}
