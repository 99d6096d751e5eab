/*
 * Stateless singleton whose a_ casts its input to e_2 and returns the result of
 * MainNumberCheckActivity's static parseNextResponse, so it needs no activity instance.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class MainNumberCheckResponseFunction implements com.f.a.a.g_2 {
  private static final MainNumberCheckResponseFunction INSTANCE = new MainNumberCheckResponseFunction();

  private MainNumberCheckResponseFunction() {
  }

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object value) {
    return MainNumberCheckActivity.parseNextResponse(((com.a.a.e_2)value));
  }
}
