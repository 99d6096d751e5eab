/*
 * Forwards a result to KuandaiSubmitSuccessActivity: create stores the activity and a label, and
 * each call of a passes that label and the received e_2 to onPaperFreeResult.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import com.a.a.e_2;

final class SubmitResultCallback implements com.h.a.a.i.a_2 {
  private final KuandaiSubmitSuccessActivity activity;
  private final String label;

  private SubmitResultCallback(KuandaiSubmitSuccessActivity activity, String label) {
    this.activity = activity;
    this.label = label;
  }

  public static com.h.a.a.i.a_2 create(
      KuandaiSubmitSuccessActivity activity, String label) {
    return new SubmitResultCallback(activity, label);
  }

  @Override
  public void a(e_2 rsp) {
    activity.onPaperFreeResult(label, rsp);
  }
}
