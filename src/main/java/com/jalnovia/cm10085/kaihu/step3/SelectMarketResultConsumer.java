/*
 * Implements q by casting each received object to e_2 and passing it to
 * SelectMarketFragment.handleResponse; any other type raises ClassCastException before the
 * fragment is called.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.f.a.a.q;

final class SelectMarketResultConsumer implements q {
  private final SelectMarketFragment fragment;

  private SelectMarketResultConsumer(SelectMarketFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void a(Object response) {
    fragment.handleResponse((e_2) response);
  }

  public static q create(SelectMarketFragment fragment) {
    return new SelectMarketResultConsumer(fragment);
  }
}
