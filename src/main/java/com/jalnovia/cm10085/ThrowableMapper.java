/*
 * Stateless mapper whose a_ casts its input to Throwable and returns com.f.a.a.v.a applied to it.
 * One instance is shared.
 */
package com.jalnovia.cm10085;

final class ThrowableMapper implements com.f.a.a.g_2 {
  private ThrowableMapper() {
  }

  @Override
  public Object a_(Object input) {
    // A non-Throwable input throws ClassCastException before the call.
    return com.f.a.a.v.a((Throwable) input);
  }

  private static final ThrowableMapper INSTANCE = new ThrowableMapper();

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }
}
