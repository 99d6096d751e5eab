/*
 * Click listener that forwards each click, with the clicked view, to the fragment's onRetryClick;
 * instances are built only through create, one fragment per listener.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.view.View;

final class ChangePackageFragmentClickListener implements View.OnClickListener{
  private final ChangePackageFragment fragment;

  private ChangePackageFragmentClickListener(ChangePackageFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangePackageFragment fragment){
    return new ChangePackageFragmentClickListener(fragment);
  }

  @Override public void onClick(View view) {
    fragment.onRetryClick(view);
  }
}
