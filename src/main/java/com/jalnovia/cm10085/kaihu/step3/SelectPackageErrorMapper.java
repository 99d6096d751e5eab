/*
 * Provides one shared, stateless g_2 whose a_ casts its argument to Throwable and returns the
 * result of v.a for it.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class SelectPackageErrorMapper implements g_2 {
  private static final SelectPackageErrorMapper INSTANCE = new SelectPackageErrorMapper();

  private SelectPackageErrorMapper() { }

  @Override public Object a_(Object error) {
    return v.a((Throwable) error);
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }
}
