/*
 * x implementation bound through create to one activity; each n_ call only runs
 * activity.updateNextState, and the instance has no argument or state of its own.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.f.a.a.x;

final class MainNumberCheckReloadAction2 implements x {
  private final MainNumberCheckActivity activity;

  private MainNumberCheckReloadAction2(MainNumberCheckActivity activity) {
    this.activity = activity;
  }

  @Override
  public void n_() {
    activity.updateNextState();
  }

  public static x create(MainNumberCheckActivity activity) {
    return new MainNumberCheckReloadAction2(activity);
  }
}
