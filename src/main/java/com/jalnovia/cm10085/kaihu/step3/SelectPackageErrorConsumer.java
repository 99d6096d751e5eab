/*
 * Implements q by casting each received object to Throwable and passing it to
 * SelectPackageFragment.handleError; a non-Throwable argument raises ClassCastException before the
 * fragment runs.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.q;

final class SelectPackageErrorConsumer implements q {
  private final SelectPackageFragment fragment;

  private SelectPackageErrorConsumer(SelectPackageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void a(Object error) {
    fragment.handleError((Throwable) error);
  }

  public static q create(SelectPackageFragment fragment) {
    return new SelectPackageErrorConsumer(fragment);
  }
}
