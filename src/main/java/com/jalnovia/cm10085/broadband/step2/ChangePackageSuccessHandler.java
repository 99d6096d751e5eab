/*
 * Keeps an activity and forwards each argument given to a into onPackagesLoaded, cast to
 * com.a.a.e_2; an argument of any other type makes the cast throw ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step2;


final class ChangePackageSuccessHandler implements com.f.a.a.q {
    private final ChangePackageActivity activity;

    private ChangePackageSuccessHandler(ChangePackageActivity changePackageActivity) {
        this.activity = changePackageActivity;
    }

    public static com.f.a.a.q of(ChangePackageActivity changePackageActivity) {
        return new ChangePackageSuccessHandler(changePackageActivity);
    }

    @Override
    public void a(Object obj) {
        this.activity.onPackagesLoaded((com.a.a.e_2) obj);
    }
}
