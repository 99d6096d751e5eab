/*
 * Sets the captured button's enabled state from each value passed to a, which must be a Boolean. A
 * null value throws when it is unboxed.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.Button;


final class SubmitButtonEnabler implements com.f.a.a.q {
    private final Button button;

    private SubmitButtonEnabler(Button button) {
        this.button = button;
    }

    public static com.f.a.a.q create(final Button button) {
        return new SubmitButtonEnabler(button);
    }

    @Override
    public void a(Object obj) {
        this.button.setEnabled(((Boolean) obj).booleanValue());
    }
}
