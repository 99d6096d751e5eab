/*
 * Collapse listener tied to one SubmitActivity. Whenever the expandable list collapses a group,
 * that group's position is passed unchanged to the activity's onGroupCollapsed.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.ExpandableListView;


final class SubmitGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    private final SubmitActivity act;

    private SubmitGroupCollapseListener(SubmitActivity act) {
        this.act = act;
    }

    public static ExpandableListView.OnGroupCollapseListener create(final SubmitActivity act) {
        return new SubmitGroupCollapseListener(act);
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        this.act.onGroupCollapsed(groupPosition);
    }
}
