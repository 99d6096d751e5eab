/*
 * Implements q by casting the received object to Throwable and handing it to the activity's
 * finishWithError.
 */
package com.jalnovia.cm10085;

final class IdentityErrorCallback implements com.f.a.a.q {
  private final IdentityAuthenticationActivity activity;

  private IdentityErrorCallback(IdentityAuthenticationActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(IdentityAuthenticationActivity activity) {
    return new IdentityErrorCallback(activity);
  }

  @Override
  public void a(Object t) {
    // Input that is not a Throwable fails with ClassCastException before the activity is called.
    activity.finishWithError((Throwable) t);
  }

}
