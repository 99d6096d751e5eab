/*
 * Dialog button listener that carries one PackageItem and forwards each press to the
 * MarketViewHolder's onConfirmOrder, passing the item, the dialog and the pressed button's which
 * code.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.content.DialogInterface;

import com.jalnovia.cm10085.bean.PackageItem;

final class PackageItemDialogListener implements DialogInterface.OnClickListener {
  private final SelectMarketFragment.MarketAdapter.MarketViewHolder listener;
  private final PackageItem item;

  private PackageItemDialogListener(SelectMarketFragment.MarketAdapter.MarketViewHolder listener,
      PackageItem item) {
    this.listener = listener;
    this.item = item;
  }

  /**
   * The which value is passed on unchanged, so onConfirmOrder gets the raw code the dialog reports
   * and must tell buttons apart itself.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    listener.onConfirmOrder(item, dialog, which);
  }

  public static DialogInterface.OnClickListener create(
      SelectMarketFragment.MarketAdapter.MarketViewHolder listener, PackageItem item) {
    return new PackageItemDialogListener(listener, item);
  }
}
