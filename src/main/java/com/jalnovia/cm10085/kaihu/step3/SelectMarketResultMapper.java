/*
 * Implements g_2 so that a_ casts its input to e_2 and returns whatever
 * SelectMarketFragment.checkResponse yields, letting the fragment's check run as one mapping step.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class SelectMarketResultMapper implements g_2 {
  private final SelectMarketFragment fragment;

  private SelectMarketResultMapper(SelectMarketFragment fragment) {
    this.fragment = fragment;
  }

  @Override public Object a_(Object response) {
    return fragment.checkResponse((e_2) response);
  }

  public static g_2 create(SelectMarketFragment fragment) {
    return new SelectMarketResultMapper(fragment);
  }
}
