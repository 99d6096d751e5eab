/*
 * A View click listener bound to one ReadActivity that forwards every click, with its view, to
 * onRetryClick.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;

final class ReadActivityTapListener
  implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadActivityTapListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadActivityTapListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onRetryClick(view);
  }
}
