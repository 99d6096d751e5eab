/*
 * A View click listener bound to one ReadActivity that forwards every click, with the clicked
 * view, to that activity's onCancelClick.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;

final class ReadActivityClickListener
  implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadActivityClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onCancelClick(view);
  }
}
