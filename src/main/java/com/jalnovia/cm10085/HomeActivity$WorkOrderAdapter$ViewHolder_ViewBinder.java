/*
 * Connects Butter Knife binding to the work order row holder: bind casts the target to
 * HomeActivity.WorkOrderAdapter.ViewHolder, and bindHolder returns a WorkOrderViewHolderBinding
 * built from that holder, the finder and the source.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity$WorkOrderAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindHolder(finder, (HomeActivity.WorkOrderAdapter.ViewHolder) target, source);
    }

    public Unbinder bindHolder(Finder finder, HomeActivity.WorkOrderAdapter.ViewHolder viewHolder, Object source) {
        return new WorkOrderViewHolderBinding<>(viewHolder, finder, source);
    }
}
