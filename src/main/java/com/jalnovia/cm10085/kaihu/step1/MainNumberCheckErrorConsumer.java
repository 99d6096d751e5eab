package com.jalnovia.cm10085.kaihu.step1;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Casts each value to Throwable and forwards it to handleError for the stored activity.
 */
final class MainNumberCheckErrorConsumer implements com.f.a.a.q {
  private final MainNumberCheckActivity activity;

  private MainNumberCheckErrorConsumer(MainNumberCheckActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(MainNumberCheckActivity activity) {
    return new MainNumberCheckErrorConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object value) {
    MainNumberCheckActivity.handleError(activity, ((Throwable)value));
  }
}
