/*
 * ResultCallback that forwards each response to openInvoiceInput on the HomeActivity it was
 * created with. It adds no logic of its own.
 */
package com.jalnovia.cm10085;

final class HomeNoticeConsumer implements HomeActivity.ResultCallback {
  private final HomeActivity activity;

  private HomeNoticeConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(com.a.a.e_2 response) {
    activity.openInvoiceInput(response);
  }

  public static HomeActivity.ResultCallback create(HomeActivity activity) {
    return new HomeNoticeConsumer(activity);
  }
}
