/*
 * Forwards each click to onOwnerClick on the SimNumberActivity$2$1 instance given to create,
 * passing the view; it keeps no other state.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimNumberOwnerClickListener implements View.OnClickListener {
    private final SimNumberActivity$2$1 owner;

    private SimNumberOwnerClickListener(SimNumberActivity$2$1 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SimNumberActivity$2$1 owner) {
        return new SimNumberOwnerClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onOwnerClick(view);
    }
}
