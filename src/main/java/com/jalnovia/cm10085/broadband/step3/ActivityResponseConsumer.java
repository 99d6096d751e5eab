/*
 * Holds one activity and passes each response it receives, cast to e_2, to that activity's
 * handleSelectionData.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.a.a.e_2;
import com.f.a.a.q;

final class ActivityResponseConsumer implements q {

  private final SelectProductActivity activity;

  private ActivityResponseConsumer(SelectProductActivity activity) {
    this.activity = activity;
  }

  /**
   * Needs its own instance per activity, because the target activity is captured.
   */
  public static q create(SelectProductActivity activity) {
    return new ActivityResponseConsumer(activity);
  }

  @Override
  public void a(Object response) {
    activity.handleSelectionData((e_2) response);
  }
}
