/*
 * Shared stateless g_2 with the same behavior as CheckErrorMapper: it casts the input to Throwable
 * and returns v.a of it.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class PickNumberErrorMapper implements g_2 {
  private static final PickNumberErrorMapper INSTANCE = new PickNumberErrorMapper();

  private PickNumberErrorMapper() {}

  @Override
  public Object a_(Object value) {
    return v.a((Throwable) value);
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }
}
