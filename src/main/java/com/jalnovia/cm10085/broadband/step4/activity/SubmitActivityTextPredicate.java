/*
 * A single shared instance whose a casts its input to CharSequence and returns
 * SubmitActivity.hasText for it; a non-CharSequence input throws ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

final class SubmitActivityTextPredicate implements com.f.a.a.p {
  private static final SubmitActivityTextPredicate INSTANCE = new SubmitActivityTextPredicate();

  private SubmitActivityTextPredicate() {
  }

  public static com.f.a.a.p getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean a(Object text) {
    return SubmitActivity.hasText((CharSequence) text);
  }
}
