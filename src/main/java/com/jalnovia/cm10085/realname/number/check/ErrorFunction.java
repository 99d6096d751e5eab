/*
 * Stateless function that turns a Throwable into v.a(throwable); every verifyNumber call shares
 * the one instance.
 */
package com.jalnovia.cm10085.realname.number.check;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class ErrorFunction implements g_2 {
  private static final ErrorFunction INSTANCE = new ErrorFunction();

  private ErrorFunction() {

  }

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object throwable) {
    return v.a((Throwable) throwable);
  }
}
