/*
 * When n_ runs, passes the com.f.a.a.l value captured by create to
 * SubmitActivity.storeBroPassword; each create call makes a new instance.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

final class SubmitActivityRunnable implements com.f.a.a.x {
  private final com.f.a.a.l source;

  private SubmitActivityRunnable(com.f.a.a.l source) {
    this.source = source;
  }

  public static com.f.a.a.x create(com.f.a.a.l source) {
    return new SubmitActivityRunnable(source);
  }

  @Override
  public void n_() {
    SubmitActivity.storeBroPassword(source);
  }
}
