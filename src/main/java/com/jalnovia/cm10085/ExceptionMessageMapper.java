/*
 * Shared g_2 instance whose a_ casts its argument to Throwable and returns whatever v.a gives for
 * it.
 */
package com.jalnovia.cm10085;

final class ExceptionMessageMapper implements com.f.a.a.g_2 {
  private static final ExceptionMessageMapper INSTANCE = new ExceptionMessageMapper();

  private ExceptionMessageMapper() {}

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object throwable) {
    // A non-Throwable argument throws ClassCastException here.
    return com.f.a.a.v.a((Throwable) throwable);
  }

}
