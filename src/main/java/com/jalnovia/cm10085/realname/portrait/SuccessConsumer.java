/*
 * q callback bound to one IdentityAuthenticationPortraitActivity: a casts its argument to e_2 and
 * passes it to showAgreement, and any other type throws ClassCastException.
 */
package com.jalnovia.cm10085.realname.portrait;

import com.a.a.e_2;
import com.f.a.a.q;

final class SuccessConsumer implements q {
  private final IdentityAuthenticationPortraitActivity activity;

  private SuccessConsumer(IdentityAuthenticationPortraitActivity activity) {
    this.activity = activity;
  }

  public static q create(IdentityAuthenticationPortraitActivity activity) {
    return new SuccessConsumer(activity);
  }

  @Override
  public void a(Object arg) {
    activity.showAgreement((e_2) arg);
  }
}
