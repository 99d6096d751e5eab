/*
 * Casts the source to SelectProductView and returns a new SelectProductViewBinding for it, handing
 * the third argument on as the source of its views.
 */
package com.jalnovia.cm10085.broadband.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectProductView_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object source, Object unbinder) {
        return bindTarget(finder, (SelectProductView) source, unbinder);
    }

    public Unbinder bindTarget(Finder finder, SelectProductView target, Object unbinder) {
        return new SelectProductViewBinding<>(target, finder, unbinder);
    }

}
