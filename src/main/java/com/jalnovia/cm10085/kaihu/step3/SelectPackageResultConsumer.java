/*
 * Implements q by casting each received object to e_2 and handing it to
 * SelectPackageFragment.handleResponse; any other type raises ClassCastException before the
 * fragment is called.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.f.a.a.q;

final class SelectPackageResultConsumer implements q {
  private final SelectPackageFragment fragment;

  private SelectPackageResultConsumer(SelectPackageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void a(Object response) {
    fragment.handleResponse((e_2) response);
  }

  public static q create(SelectPackageFragment fragment) {
    return new SelectPackageResultConsumer(fragment);
  }
}
