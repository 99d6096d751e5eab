/*
 * Stateless shared g_2 instance that casts its input to Throwable and returns the result of v.a on
 * it; a value of another type throws ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class CheckErrorMapper implements g_2 {
  private static final CheckErrorMapper INSTANCE = new CheckErrorMapper();

  private CheckErrorMapper() {}

  @Override
  public Object a_(Object value) {
    return v.a((Throwable) value);
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }
}
