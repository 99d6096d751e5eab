/*
 * Dialog button listener that carries one PackageItem and forwards each click, with the dialog and
 * the which button code, to the view holder's onOrderDialogResult.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.content.DialogInterface;

import com.jalnovia.cm10085.bean.PackageItem;

final class PackageItemDialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Despite its name, this field holds a PackageViewHolder, not the adapter.
   */
  private final ChangePackageFragment.PackageAdapter.PackageViewHolder adapter;
  private final PackageItem item;

  private PackageItemDialogClickListener(
      ChangePackageFragment.PackageAdapter.PackageViewHolder adapter, PackageItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  public static DialogInterface.OnClickListener create(
      ChangePackageFragment.PackageAdapter.PackageViewHolder adapter, PackageItem item) {
    return new PackageItemDialogClickListener(adapter, item);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    adapter.onOrderDialogResult(item, dialog, which);
  }
}
