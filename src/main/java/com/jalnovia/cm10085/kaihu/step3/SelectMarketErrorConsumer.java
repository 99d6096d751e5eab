/*
 * Implements q by casting each received object to Throwable and handing it to
 * SelectMarketFragment.showLoadError; a non-Throwable argument raises ClassCastException before
 * the fragment is reached.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.q;

final class SelectMarketErrorConsumer implements q {
  private final SelectMarketFragment fragment;

  private SelectMarketErrorConsumer(SelectMarketFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void a(Object error) {
    fragment.showLoadError((Throwable) error);
  }

  public static q create(SelectMarketFragment fragment) {
    return new SelectMarketErrorConsumer(fragment);
  }
}
