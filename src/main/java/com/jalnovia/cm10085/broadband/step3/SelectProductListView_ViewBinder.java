/*
 * Casts the source to SelectProductListView and builds its unbinder, handing the third argument on
 * as the source in which the views are looked up.
 */
package com.jalnovia.cm10085.broadband.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectProductListView_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object source, Object unbinder) {
        return bindTarget(finder, (SelectProductListView) source, unbinder);
    }

    public Unbinder bindTarget(Finder finder, SelectProductListView target, Object unbinder) {
        return new SelectProductListViewUnbinder<>(target, finder, unbinder);
    }

}
