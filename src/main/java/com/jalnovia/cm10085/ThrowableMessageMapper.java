/*
 * Shared g_2 instance whose a_ casts its argument to Throwable and returns the value of v.a for
 * it.
 */
package com.jalnovia.cm10085;

final class ThrowableMessageMapper implements com.f.a.a.g_2 {
  private static final ThrowableMessageMapper INSTANCE = new ThrowableMessageMapper();

  private ThrowableMessageMapper() {}

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object throwable) {
    return com.f.a.a.v.a((Throwable) throwable);
  }

}
