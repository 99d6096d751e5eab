/*
 * View click listener bound to one PickNumberFragment. The clicked view itself goes to selectRule,
 * so one instance can serve several views and the fragment tells them apart by that argument.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;

final class PickNumberFragmentClickListener implements View.OnClickListener {
  private final PickNumberFragment fragment;

  private PickNumberFragmentClickListener(PickNumberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.selectRule(view);
  }

  public static View.OnClickListener create(PickNumberFragment fragment) {
    return new PickNumberFragmentClickListener(fragment);
  }
}
