/*
 * Success callback that passes the remembered phone number and the received value to
 * activity.navigateToNext.
 */
package com.jalnovia.cm10085.realname.number.check;

import com.f.a.a.q;

final class NavigateAction implements q {

  private final IdentityAuthenticationNumberActivity activity;
  private final String phone;

  private NavigateAction(IdentityAuthenticationNumberActivity activity, String phone) {
    this.activity = activity;
    this.phone = phone;
  }

  public static q create(IdentityAuthenticationNumberActivity activity, String phone) {
    return new NavigateAction(activity, phone);
  }

  @Override
  public void a(Object aBoolean) {
    // The value is cast to Boolean, so any other type fails here with ClassCastException.
    activity.navigateToNext(phone, (Boolean) aBoolean);
  }
}
