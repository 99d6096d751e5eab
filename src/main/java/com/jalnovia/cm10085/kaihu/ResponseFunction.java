/*
 * A single shared stateless instance whose a_ casts its argument to com.a.a.e_2 and returns
 * KaiHu.checkOpenResult of it.
 */
package com.jalnovia.cm10085.kaihu;

final class ResponseFunction implements com.f.a.a.g_2 {
  private static final ResponseFunction INSTANCE = new ResponseFunction();

  private ResponseFunction() {
  }

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object json) {
    return KaiHu.checkOpenResult((com.a.a.e_2) json);
  }
}
