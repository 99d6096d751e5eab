/*
 * Behaves exactly like CheckErrorMapper: one shared stateless instance that casts its input to
 * Throwable and returns v.a of it.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class CheckErrorMapperAlt implements g_2 {
  private static final CheckErrorMapperAlt INSTANCE = new CheckErrorMapperAlt();

  private CheckErrorMapperAlt() {}

  @Override
  public Object a_(Object value) {
    return v.a((Throwable) value);
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }
}
