/*
 * A single shared instance whose a_ casts its input to CharSequence and returns
 * SubmitActivity.falseFlowForText for it; other input types throw ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

final class SubmitActivityTextFunction implements com.f.a.a.g_2 {
  private static final SubmitActivityTextFunction INSTANCE = new SubmitActivityTextFunction();

  private SubmitActivityTextFunction() {
  }

  public static com.f.a.a.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a_(Object text) {
    return SubmitActivity.falseFlowForText((CharSequence) text);
  }
}
