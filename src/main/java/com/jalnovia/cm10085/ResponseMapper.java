/*
 * Stateless mapper whose a_ casts its input to com.a.a.e_2 and returns
 * ResultHelper.checkBooleanResult of it. One instance is shared.
 */
package com.jalnovia.cm10085;

final class ResponseMapper implements com.f.a.a.g_2 {
  private ResponseMapper() {
  }

  @Override
  public Object a_(Object input) {
    // A com.a.a.e_2 is required here. Any other input type throws ClassCastException.
    return com.melvera.framework.network.ResultHelper.checkBooleanResult((com.a.a.e_2) input);
  }

  private static final ResponseMapper INSTANCE = new ResponseMapper();

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }
}
