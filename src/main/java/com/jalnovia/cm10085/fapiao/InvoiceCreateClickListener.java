/*
 * Turns a View click into a call to the activity's dialPhone with text fixed at creation; the
 * private constructor leaves the static create as the only way to build one.
 */
package com.jalnovia.cm10085.fapiao;

import android.view.View;

final class InvoiceCreateClickListener implements View.OnClickListener {
  private final InvoiceCreateActivity activity;
  private final String text;

  private InvoiceCreateClickListener(InvoiceCreateActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void onClick(View view) {
    activity.dialPhone(text, view);
  }

  public static View.OnClickListener create(InvoiceCreateActivity activity, String text) {
    return new InvoiceCreateClickListener(activity, text);
  }
}
