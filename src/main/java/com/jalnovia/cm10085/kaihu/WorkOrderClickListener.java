/*
 * Routes a click on whatever view it is attached to into activity.openHostSite, passing the
 * clicked view along. create captures the activity, and the listener holds it for as long as the
 * listener itself is kept.
 */
package com.jalnovia.cm10085.kaihu;

import android.view.View;

final class WorkOrderClickListener implements View.OnClickListener {
    private final ElectronicWorkOrderActivity activity;

    private WorkOrderClickListener(final ElectronicWorkOrderActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final ElectronicWorkOrderActivity activity) {
        return new WorkOrderClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        activity.openHostSite(view);
    }
}
