/*
 * Stateless singleton implementing g_2: a_ casts its input to Throwable and returns the result of
 * v.a for it.
 */
package com.jalnovia.cm10085.broadband.step2;

import com.f.a.a.v;
import com.f.a.a.g_2;

final class ThrowableMapper implements g_2 {
  private static final ThrowableMapper INSTANCE = new ThrowableMapper();

  private ThrowableMapper() {
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override public Object a_(Object input) {
    return v.a((Throwable)input);
  }
}
