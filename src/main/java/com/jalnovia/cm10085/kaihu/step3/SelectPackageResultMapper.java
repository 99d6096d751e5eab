/*
 * Implements g_2 so that a_ casts its input to e_2 and returns what
 * SelectPackageFragment.parseResponse produces, making the fragment's parsing one mapping step.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class SelectPackageResultMapper implements g_2 {
  private final SelectPackageFragment fragment;

  private SelectPackageResultMapper(SelectPackageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public Object a_(Object response) {
    return fragment.parseResponse((e_2) response);
  }

  public static g_2 create(SelectPackageFragment fragment) {
    return new SelectPackageResultMapper(fragment);
  }
}
