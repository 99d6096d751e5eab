/*
 * Keeps an activity, a step object and a PackageItem from the static of factory. When n_ runs, it
 * calls the activity's subscribeSubmit with that step and item, so the submission uses the item
 * captured at creation. Fields are final and never change afterwards.
 */
package com.jalnovia.cm10085.broadband.step2;

import com.jalnovia.cm10085.bean.PackageItem;


final class PackageSelectTask implements com.f.a.a.x {
    private final ChangePackageActivity activity;
    private final PackageItem item;
    private final com.f.a.a.s step;

    private PackageSelectTask(ChangePackageActivity changePackageActivity, com.f.a.a.s step, PackageItem packageItem) {
        this.activity = changePackageActivity;
        this.step = step;
        this.item = packageItem;
    }

    public static com.f.a.a.x of(ChangePackageActivity changePackageActivity, com.f.a.a.s step, PackageItem packageItem) {
        return new PackageSelectTask(changePackageActivity, step, packageItem);
    }

    @Override
    public void n_() {
        this.activity.subscribeSubmit(this.step, this.item);
    }
}
