/*
 * Stateless singleton whose a_ casts the input to e_2 and returns ResultHelper.checkResult applied
 * to it, so one shared instance serves every caller.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class ResponseMapFunction implements com.f.a.a.g_2 {
  private static final ResponseMapFunction INSTANCE = new ResponseMapFunction();

  private ResponseMapFunction() {
  }

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object value) {
    return com.melvera.framework.network.ResultHelper.checkResult(((com.a.a.e_2)value));
  }
}
