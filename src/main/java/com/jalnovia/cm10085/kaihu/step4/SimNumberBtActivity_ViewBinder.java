/*
 * Connects SimNumberBtActivity to its view bindings by returning a new SimNumberBtBinding for the
 * given target, finder and source.
 */
package com.jalnovia.cm10085.kaihu.step4;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class SimNumberBtActivity_ViewBinder implements ViewBinder<SimNumberBtActivity> {
    @Override
    public Unbinder bind(Finder finder, SimNumberBtActivity target, Object source) {
        return new SimNumberBtBinding<>(target, finder, source);
    }
}
