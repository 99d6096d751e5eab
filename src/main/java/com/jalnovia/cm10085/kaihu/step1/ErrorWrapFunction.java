/*
 * Stateless singleton: its a_ casts the incoming value to Throwable and returns whatever v.a
 * builds from it.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class ErrorWrapFunction implements com.f.a.a.g_2 {
  private static final ErrorWrapFunction INSTANCE = new ErrorWrapFunction();

  private ErrorWrapFunction() {
  }

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object value) {
    return com.f.a.a.v.a(((Throwable)value));
  }
}
