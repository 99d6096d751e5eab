/*
 * Expand listener tied to one SubmitActivity. Whenever the expandable list expands a group, that
 * group's position is passed unchanged to the activity's onGroupExpanded.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.ExpandableListView;


final class SubmitGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    private final SubmitActivity act;

    private SubmitGroupExpandListener(SubmitActivity act) {
        this.act = act;
    }

    public static ExpandableListView.OnGroupExpandListener create(final SubmitActivity act) {
        return new SubmitGroupExpandListener(act);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        this.act.onGroupExpanded(groupPosition);
    }
}
