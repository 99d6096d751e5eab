/*
 * Mapping step of verifyNumber's task: casts each reply to e_2 and returns the result of
 * activity.parseResponse, so all success and failure rules live in the activity.
 */
package com.jalnovia.cm10085.realname.number.check;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class ResponseMapper implements g_2 {

  private final IdentityAuthenticationNumberActivity activity;

  private ResponseMapper(IdentityAuthenticationNumberActivity activity) {
    this.activity = activity;
  }

  public static g_2 create(IdentityAuthenticationNumberActivity activity) {
    return new ResponseMapper(activity);
  }

  @Override
  public Object a_(Object jsonObject) {
    return activity.parseResponse((e_2) jsonObject);
  }
}
