/*
 * Pairs an activity with the PackageItem given at creation. Each call to a casts its argument to
 * com.a.a.e_2 and passes it, together with that stored item, to onSubmitSuccess, so the response
 * is always reported against the item this handler was built for.
 */
package com.jalnovia.cm10085.broadband.step2;

import com.jalnovia.cm10085.bean.PackageItem;


final class PackageResultHandler implements com.f.a.a.q {
    private final ChangePackageActivity activity;
    private final PackageItem item;

    private PackageResultHandler(ChangePackageActivity changePackageActivity, PackageItem packageItem) {
        this.activity = changePackageActivity;
        this.item = packageItem;
    }

    public static com.f.a.a.q of(ChangePackageActivity changePackageActivity, PackageItem packageItem) {
        return new PackageResultHandler(changePackageActivity, packageItem);
    }

    @Override
    public void a(Object obj) {
        this.activity.onSubmitSuccess(this.item, (com.a.a.e_2) obj);
    }
}
