/*
 * Behaves like ErrorFunction: its single shared instance casts the argument to Throwable and
 * returns com.f.a.a.v.a of it.
 */
package com.jalnovia.cm10085.kaihu;

final class ThrowableFunction implements com.f.a.a.g_2 {
  private static final ThrowableFunction INSTANCE = new ThrowableFunction();

  private ThrowableFunction() {
  }

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object error) {
    return com.f.a.a.v.a((Throwable) error);
  }
}
