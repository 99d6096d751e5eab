/*
 * Callback that forwards a failure from the number check to the activity, which shows its message
 * in an alert dialog.
 */
package com.jalnovia.cm10085.realname.number.check;

import com.f.a.a.q;

final class ErrorAction implements q {

  private final IdentityAuthenticationNumberActivity activity;

  private ErrorAction(IdentityAuthenticationNumberActivity activity) {
    this.activity = activity;
  }

  public static q create(IdentityAuthenticationNumberActivity activity) {
    return new ErrorAction(activity);
  }

  @Override
  public void a(Object throwable) {
    // A value that is not a Throwable fails here with ClassCastException.
    activity.showError((Throwable) throwable);
  }
}
