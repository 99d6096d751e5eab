/*
 * A single shared stateless instance whose a_ casts its argument to com.a.a.e_2 and returns
 * KaiHu.parseSimCheck of it.
 */
package com.jalnovia.cm10085.kaihu;

final class ResponseFunction2 implements com.f.a.a.g_2 {
  private static final ResponseFunction2 INSTANCE = new ResponseFunction2();

  private ResponseFunction2() {
  }

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object json) {
    return KaiHu.parseSimCheck((com.a.a.e_2) json);
  }
}
