/*
 * Click listener that forwards each click, with its view, to SelectPackageFragment.onErrorClick;
 * create returns a new instance tied to the given fragment.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

final class SelectPackageClickListener implements View.OnClickListener {
  private final SelectPackageFragment fragment;

  private SelectPackageClickListener(SelectPackageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onErrorClick(view);
  }

  public static View.OnClickListener create(SelectPackageFragment fragment) {
    return new SelectPackageClickListener(fragment);
  }
}
