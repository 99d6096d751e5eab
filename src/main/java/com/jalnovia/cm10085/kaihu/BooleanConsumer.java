/*
 * Passes the value given to a, cast to Boolean, to KaiHu.notifySuccess with the stored callback; a
 * non-Boolean value throws ClassCastException.
 */
package com.jalnovia.cm10085.kaihu;

final class BooleanConsumer implements com.f.a.a.q {
  private final KaiHu.ResultCallback owner;

  private BooleanConsumer(KaiHu.ResultCallback owner) {
    this.owner = owner;
  }

  public static com.f.a.a.q create(KaiHu.ResultCallback owner) {
    return new BooleanConsumer(owner);
  }

  @Override
  public void a(Object result) {
    KaiHu.notifySuccess(owner, (Boolean) result);
  }
}
