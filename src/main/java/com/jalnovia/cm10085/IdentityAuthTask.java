/*
 * Captures an activity, an s callback and four strings, and when n_ runs hands them all to the
 * activity's performAuth, so the call waits until whoever holds this x invokes it.
 */
package com.jalnovia.cm10085;

final class IdentityAuthTask implements com.f.a.a.x {

  private final IdentityAuthenticationActivity activity;
  private final com.f.a.a.s callback;
  /**
   * The four strings are passed on in the same order they were given to create.
   */
  private final String arg1;
  private final String arg2;
  private final String arg3;
  private final String arg4;

  private IdentityAuthTask(IdentityAuthenticationActivity activity, com.f.a.a.s callback, String arg1, String arg2, String arg3, String arg4) {
    this.activity = activity;
    this.callback = callback;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
    this.arg4 = arg4;
  }

  public static com.f.a.a.x create(IdentityAuthenticationActivity activity, com.f.a.a.s callback, String arg1, String arg2, String arg3, String arg4) {
    return new IdentityAuthTask(activity, callback, arg1, arg2, arg3, arg4);
  }

  @Override
  public void n_() {
    activity.performAuth(callback, arg1, arg2, arg3, arg4);
  }

}
