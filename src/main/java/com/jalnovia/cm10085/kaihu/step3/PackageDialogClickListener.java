/*
 * Binds one package item to a dialog button click. The factory captures a view holder and an item,
 * and each click forwards both, along with the dialog and the pressed button, to the holder's
 * onDialogConfirm.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.content.DialogInterface;

import com.jalnovia.cm10085.bean.PackageItem;

final class PackageDialogClickListener implements DialogInterface.OnClickListener {
    private final SelectPackageFragment.PackageAdapter.PackageViewHolder view;
    private final PackageItem packageItem;

    private PackageDialogClickListener(SelectPackageFragment.PackageAdapter.PackageViewHolder view, PackageItem packageItem) {
        this.view = view;
        this.packageItem = packageItem;
    }

    public static DialogInterface.OnClickListener create(SelectPackageFragment.PackageAdapter.PackageViewHolder view, PackageItem packageItem) {
        return new PackageDialogClickListener(view, packageItem);
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        // The item is the one captured at creation, not read from the dialog, so each dialog needs
        // its own listener.
        view.onDialogConfirm(packageItem, dialog, which);
    }
}
