/*
 * Binds one package item to a dialog button click. The factory captures a market view holder and
 * an item, and each click forwards the item, dialog and pressed button to the holder's
 * onDialogConfirm.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.content.DialogInterface;

import com.jalnovia.cm10085.bean.PackageItem;

final class ViceMarketPackageDialogListener implements DialogInterface.OnClickListener {
    private final SelectViceMarketFragment.MarketAdapter.MarketViewHolder view;
    private final PackageItem packageItem;

    private ViceMarketPackageDialogListener(SelectViceMarketFragment.MarketAdapter.MarketViewHolder view, PackageItem packageItem) {
        this.view = view;
        this.packageItem = packageItem;
    }

    public static DialogInterface.OnClickListener create(SelectViceMarketFragment.MarketAdapter.MarketViewHolder view, PackageItem packageItem) {
        return new ViceMarketPackageDialogListener(view, packageItem);
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        // The item is the one captured at creation, not read from the dialog, so each dialog needs
        // its own listener instance.
        view.onDialogConfirm(packageItem, dialog, which);
    }
}
