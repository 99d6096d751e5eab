/*
 * Stateless shared instance that casts the incoming object to Throwable and returns whatever v.a
 * produces from it.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class ThrowableMapperC implements g_2 {

  private static final ThrowableMapperC INSTANCE = new ThrowableMapperC();

  private ThrowableMapperC() {
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object error) {
    return v.a((Throwable) error);
  }
}
