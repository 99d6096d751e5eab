/*
 * A single shared instance, possible because it holds no state. Its a_ casts the input to Integer
 * and returns PPPoEPayTypeActivity.hasSelection for that value.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

final class PPPoEPayTypeIntegerFunction implements com.f.a.a.g_2 {
  private static final PPPoEPayTypeIntegerFunction INSTANCE = new PPPoEPayTypeIntegerFunction();

  private PPPoEPayTypeIntegerFunction() {
  }

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object value) {
    return PPPoEPayTypeActivity.hasSelection((Integer) value);
  }
}
