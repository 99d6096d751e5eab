/*
 * Wraps an AdditionalInfoActivity as a com.h.a.a.i.a_2, so that each call to a hands its argument
 * straight to the activity's showReturnMessage.
 */
package com.jalnovia.cm10085.enterprise;

final class AdditionalInfoCallback implements com.h.a.a.i.a_2 {
  private final AdditionalInfoActivity activity;

  private AdditionalInfoCallback(AdditionalInfoActivity activity) {
    this.activity = activity;
  }

  public static com.h.a.a.i.a_2 create(AdditionalInfoActivity activity) {
    return new AdditionalInfoCallback(activity);
  }

  @Override
  public void a(com.a.a.e_2 data) {
    activity.showReturnMessage(data);
  }
}
