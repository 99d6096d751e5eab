/*
 * Click listener that sends every click, with the clicked view, to
 * SelectMarketFragment.openPackageSelect; the fragment is fixed when create builds the instance.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

final class SelectMarketViewListener implements View.OnClickListener {
  private final SelectMarketFragment fragment;

  private SelectMarketViewListener(SelectMarketFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.openPackageSelect(view);
  }

  public static View.OnClickListener create(SelectMarketFragment fragment) {
    return new SelectMarketViewListener(fragment);
  }
}
