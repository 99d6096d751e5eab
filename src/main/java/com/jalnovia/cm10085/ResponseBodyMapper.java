/*
 * Shared g_2 instance whose a_ casts its input to e_2 and returns what ResultHelper.checkResult
 * gives for it.
 */
package com.jalnovia.cm10085;

final class ResponseBodyMapper implements com.f.a.a.g_2  {
  private static final ResponseBodyMapper INSTANCE = new ResponseBodyMapper();

  private ResponseBodyMapper() {}

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object obj) {
    return com.melvera.framework.network.ResultHelper.checkResult((com.a.a.e_2) obj);
  }

}
