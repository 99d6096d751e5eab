/*
 * Single shared g_2 instance; a_ casts its argument to e_2 and returns the result of
 * ResultHelper.checkResult on it.
 */
package com.jalnovia.cm10085;

final class ResponseBodyMapperFunction implements com.f.a.a.g_2 {
  private static final ResponseBodyMapperFunction INSTANCE = new ResponseBodyMapperFunction();

  private ResponseBodyMapperFunction() {}

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object jsonObject) {
    // Any argument that is not an e_2 throws ClassCastException before the check runs.
    return com.melvera.framework.network.ResultHelper.checkResult((com.a.a.e_2) jsonObject);
  }

}
