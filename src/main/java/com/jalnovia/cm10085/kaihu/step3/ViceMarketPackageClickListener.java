/*
 * Ties one package item to a click listener. The factory fixes the adapter and the item, and each
 * click calls the adapter's onOrderClick with that item and the clicked view.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;

import com.jalnovia.cm10085.bean.PackageItem;

final class ViceMarketPackageClickListener implements View.OnClickListener {
    private final SelectViceMarketFragment.MarketAdapter contract;
    private final PackageItem packageItem;

    private ViceMarketPackageClickListener(SelectViceMarketFragment.MarketAdapter contract, PackageItem packageItem) {
        this.contract = contract;
        this.packageItem = packageItem;
    }

    public static View.OnClickListener create(SelectViceMarketFragment.MarketAdapter contract, PackageItem packageItem) {
        return new ViceMarketPackageClickListener(contract, packageItem);
    }

    @Override
    public void onClick(View v) {
        // The item is fixed at creation, so the listener must be recreated whenever the view
        // should refer to a different item.
        contract.onOrderClick(packageItem, v);
    }
}
