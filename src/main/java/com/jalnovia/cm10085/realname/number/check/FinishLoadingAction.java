/*
 * Callback that carries the activity, the pending task and the phone number, and calls
 * activity.subscribeResult when n_ is invoked.
 */
package com.jalnovia.cm10085.realname.number.check;

import com.f.a.a.s;
import com.f.a.a.x;

final class FinishLoadingAction implements x {

  private final IdentityAuthenticationNumberActivity activity;
  private final s subscription;
  private final String phone;

  private FinishLoadingAction(IdentityAuthenticationNumberActivity activity, s subscription, String phone) {
    this.activity = activity;
    this.subscription = subscription;
    this.phone = phone;
  }

  public static x create(IdentityAuthenticationNumberActivity activity, s subscription, String phone) {
    return new FinishLoadingAction(activity, subscription, phone);
  }

  @Override
  public void n_() {
    // The task passed here is the same one verifyNumber registers this action on, so
    // subscribeResult reads that task's own result.
    activity.subscribeResult(subscription, phone);
  }
}
