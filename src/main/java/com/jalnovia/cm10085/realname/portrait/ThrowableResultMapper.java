/*
 * Stateless singleton g_2 whose a_ casts its argument to Throwable and returns v.a applied to it.
 */
package com.jalnovia.cm10085.realname.portrait;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class ThrowableResultMapper implements g_2 {
  private static final ThrowableResultMapper INSTANCE = new ThrowableResultMapper();

  private ThrowableResultMapper() {
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object in) {
    return v.a((Throwable) in);
  }
}
