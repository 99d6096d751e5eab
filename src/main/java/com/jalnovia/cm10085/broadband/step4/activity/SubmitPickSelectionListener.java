/*
 * Picker listener tied to one SubmitActivity. Each pick forwards both picked strings to
 * showAppointment, in the order the picker supplies them.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import com.jalnovia.cm10085.broadband.step4.view.pickView.Picker;


final class SubmitPickSelectionListener implements Picker.OnPickListener {
    private final SubmitActivity act;

    private SubmitPickSelectionListener(SubmitActivity act) {
        this.act = act;
    }

    public static Picker.OnPickListener create(final SubmitActivity act) {
        return new SubmitPickSelectionListener(act);
    }

    @Override
    public void onPick(String string1, String string2) {
        this.act.showAppointment(string1, string2);
    }
}
