/*
 * A single shared stateless instance whose a_ casts its argument to Throwable and returns
 * com.f.a.a.v.a applied to it.
 */
package com.jalnovia.cm10085.kaihu;

final class ErrorFunction implements com.f.a.a.g_2 {
  private static final ErrorFunction INSTANCE = new ErrorFunction();

  private ErrorFunction() {
  }

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object error) {
    return com.f.a.a.v.a((Throwable) error);
  }
}
