/*
 * Focus listener bound to one SubmitActivity. Each gain or loss of focus forwards the view and its
 * new focus state, true when gained, to checkPasswordMatch.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.view.View;


final class SubmitFocusChangeListener implements View.OnFocusChangeListener {
    private final SubmitActivity act;

    private SubmitFocusChangeListener(SubmitActivity act) {
        this.act = act;
    }

    public static View.OnFocusChangeListener create(final SubmitActivity act) {
        return new SubmitFocusChangeListener(act);
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        this.act.checkPasswordMatch(view, z);
    }
}
