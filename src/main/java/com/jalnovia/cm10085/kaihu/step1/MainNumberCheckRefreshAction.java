/*
 * Parameterless callback that holds only an activity reference; each n_ call asks
 * MainNumberCheckActivity to recompute its state through updateSendSmsState.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class MainNumberCheckRefreshAction implements com.f.a.a.x {
  private final MainNumberCheckActivity activity;

  private MainNumberCheckRefreshAction(MainNumberCheckActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.x create(MainNumberCheckActivity activity) {
    return new MainNumberCheckRefreshAction(activity);
  }

  @Override
  public void n_() {
    activity.updateSendSmsState();
  }
}
