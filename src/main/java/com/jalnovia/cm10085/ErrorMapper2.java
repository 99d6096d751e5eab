/*
 * Stateless mapper whose a_ casts its input to com.a.a.e_2 and returns ResultHelper.checkResult of
 * it. One instance is shared.
 */
package com.jalnovia.cm10085;

final class ErrorMapper2 implements com.f.a.a.g_2 {
  private ErrorMapper2() {
  }

  @Override
  public Object a_(Object input) {
    // Any input that is not a com.a.a.e_2 throws ClassCastException here.
    return com.melvera.framework.network.ResultHelper.checkResult((com.a.a.e_2) input);
  }

  private static final ErrorMapper2 INSTANCE = new ErrorMapper2();

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }
}
