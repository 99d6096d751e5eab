/*
 * Click listener that ties one PackageItem to the adapter: onClick passes that item, together with
 * the clicked view, to adapter.onItemClick, so a listener made for each item reports which item
 * was clicked.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.view.View;

import com.jalnovia.cm10085.bean.PackageItem;

final class PackageItemClickListener implements View.OnClickListener {
  private final ChangePackageFragment.PackageAdapter adapter;
  private final PackageItem item;

  private PackageItemClickListener(ChangePackageFragment.PackageAdapter adapter, PackageItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  public static View.OnClickListener create(ChangePackageFragment.PackageAdapter adapter,
      PackageItem item) {
    return new PackageItemClickListener(adapter, item);
  }

  @Override public void onClick(View view) {
    adapter.onItemClick(item, view);
  }
}
