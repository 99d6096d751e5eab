/*
 * Implements q for the success path: it keeps the four strings given at creation and, once a
 * result arrives, passes them with the result cast to e_2 to handleAuthResult.
 */
package com.jalnovia.cm10085;

final class IdentitySuccessCallback implements com.f.a.a.q  {
  private final IdentityAuthenticationActivity activity;
  private final String arg1;
  private final String arg2;
  private final String arg3;
  private final String arg4;

  private IdentitySuccessCallback(IdentityAuthenticationActivity activity, String arg1, String arg2, String arg3, String arg4) {
    this.activity = activity;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
    this.arg4 = arg4;
  }

  public static com.f.a.a.q create(IdentityAuthenticationActivity activity, String arg1,String arg2, String arg3, String arg4) {
    return new IdentitySuccessCallback(activity, arg1,arg2,arg3,arg4);
  }

  @Override
  public void a(Object result) {
    // A result of any other type throws ClassCastException, so handleAuthResult is never reached.
    activity.handleAuthResult(arg1, arg2, arg3,arg4,(com.a.a.e_2) result);
  }

}
