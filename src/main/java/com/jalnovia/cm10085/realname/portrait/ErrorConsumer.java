/*
 * Binds one IdentityAuthenticationPortraitActivity to a q callback: a casts its argument to
 * Throwable and hands it to the activity's onAgreementFailed, so a non-Throwable argument throws
 * ClassCastException.
 */
package com.jalnovia.cm10085.realname.portrait;

import com.f.a.a.q;

final class ErrorConsumer implements q {
  private final IdentityAuthenticationPortraitActivity activity;

  private ErrorConsumer(IdentityAuthenticationPortraitActivity activity) {
    this.activity = activity;
  }

  public static q create(IdentityAuthenticationPortraitActivity activity) {
    return new ErrorConsumer(activity);
  }

  @Override
  public void a(Object arg) {
    activity.onAgreementFailed((Throwable) arg);
  }
}
