package com.jalnovia.cm10085.kaihu.step1;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Calls updateSendSmsState on the stored activity each time it runs. It keeps no other state.
 */
final class MainNumberCheckRefreshAction implements com.f.a.a.x {
  private final MainNumberCheckActivity activity;

  private MainNumberCheckRefreshAction(MainNumberCheckActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.x create(MainNumberCheckActivity activity) {
    return new MainNumberCheckRefreshAction(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void n_() {
    activity.updateSendSmsState();
  }
}
