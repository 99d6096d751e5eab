/*
 * Connects SimNumberInputActivity to its view bindings by returning a new SimNumberInputBinding
 * for the given target, finder and source.
 */
package com.jalnovia.cm10085.kaihu.step4;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class SimNumberInputActivity_ViewBinder implements ViewBinder<SimNumberInputActivity> {
    @Override
    public Unbinder bind(Finder finder, SimNumberInputActivity target, Object source) {
        return new SimNumberInputBinding<>(target, finder, source);
    }
}
