/*
 * Click listener that forwards every click, with the clicked view, to
 * SelectMarketFragment.onErrorClick; create builds a new instance bound to the given fragment.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

final class SelectMarketClickListener implements View.OnClickListener {
  private final SelectMarketFragment fragment;

  private SelectMarketClickListener(SelectMarketFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onErrorClick(view);
  }

  public static View.OnClickListener create(SelectMarketFragment fragment) {
    return new SelectMarketClickListener(fragment);
  }
}
