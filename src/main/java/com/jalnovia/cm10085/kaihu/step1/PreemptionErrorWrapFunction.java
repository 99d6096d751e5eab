/*
 * Stateless singleton matching ErrorWrapFunction: a_ casts the input to Throwable and returns what
 * v.a produces from it.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class PreemptionErrorWrapFunction implements com.f.a.a.g_2 {
  private static final PreemptionErrorWrapFunction INSTANCE = new PreemptionErrorWrapFunction();

  private PreemptionErrorWrapFunction() {
  }

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object value) {
    return com.f.a.a.v.a(((Throwable)value));
  }
}
