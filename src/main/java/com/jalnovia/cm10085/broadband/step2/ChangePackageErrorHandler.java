package com.jalnovia.cm10085.broadband.step2;


/**
 * Forwards the argument to the activity's onLoadError. It must be a Throwable, or the cast throws.
 */
final class ChangePackageErrorHandler implements com.f.a.a.q {
    private final ChangePackageActivity activity;

    private ChangePackageErrorHandler(ChangePackageActivity changePackageActivity) {
        this.activity = changePackageActivity;
    }

    public static com.f.a.a.q of(ChangePackageActivity changePackageActivity) {
        return new ChangePackageErrorHandler(changePackageActivity);
    }

    @Override
    public void a(Object obj) {
        this.activity.onLoadError((Throwable) obj);
    }
}
