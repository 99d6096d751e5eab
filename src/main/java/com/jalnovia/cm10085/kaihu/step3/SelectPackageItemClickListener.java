/*
 * Click listener that pairs one PackageItem with a SelectPackageFragment.PackageAdapter, so a tap
 * calls onSelectClick with that item and the tapped view.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

import com.jalnovia.cm10085.bean.PackageItem;

final class SelectPackageItemClickListener implements View.OnClickListener {
  private final SelectPackageFragment.PackageAdapter listener;
  private final PackageItem item;

  private SelectPackageItemClickListener(SelectPackageFragment.PackageAdapter listener,
      PackageItem item) {
    this.listener = listener;
    this.item = item;
  }

  @Override public void onClick(View view) {
    listener.onSelectClick(item, view);
  }

  /**
   * A new listener is built per call, with the item fixed at creation, so a view that later shows
   * another item needs a new listener.
   */
  public static View.OnClickListener create(SelectPackageFragment.PackageAdapter listener,
      PackageItem item) {
    return new SelectPackageItemClickListener(listener, item);
  }
}
