package com.jalnovia.cm10085.broadband.step2;


/**
 * Shared instance holding no activity. It calls the static ChangePackageActivity.showError with
 * a Throwable.
 */
final class ChangePackageFailureHandler implements com.f.a.a.q {
    private static final ChangePackageFailureHandler instance = new ChangePackageFailureHandler();

    private ChangePackageFailureHandler() {
    }

    public static com.f.a.a.q getInstance() {
        return instance;
    }

    @Override
    public void a(Object obj) {
        ChangePackageActivity.showError((Throwable) obj);
    }
}
