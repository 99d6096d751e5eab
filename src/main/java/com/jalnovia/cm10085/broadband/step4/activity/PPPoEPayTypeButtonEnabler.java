/*
 * Applies each value received by a to the button's enabled state. The value must be a Boolean, and
 * null fails on unboxing with a NullPointerException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.Button;

final class PPPoEPayTypeButtonEnabler implements com.f.a.a.q {
  private final Button button;

  private PPPoEPayTypeButtonEnabler(Button button) {
    this.button = button;
  }

  public static com.f.a.a.q create(Button button) {
    return new PPPoEPayTypeButtonEnabler(button);
  }

  @Override
  public void a(Object enabled) {
    button.setEnabled((Boolean) enabled);
  }
}
