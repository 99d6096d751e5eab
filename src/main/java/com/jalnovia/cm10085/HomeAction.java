package com.jalnovia.cm10085;

/**
 * Captures the activity and the action, so HomeActivity.subscribeLogin runs with both later, when n_
 * is called.
 */
final class HomeAction implements com.f.a.a.x {

    private final HomeActivity activity;
    private final com.f.a.a.s action;

    private HomeAction(HomeActivity activity, com.f.a.a.s action) {
        this.activity = activity;
        this.action = action;
    }

    public static com.f.a.a.x create(HomeActivity activity, com.f.a.a.s action) {
        return new HomeAction(activity, action);
    }

    @Override
    public void n_() {
        this.activity.subscribeLogin(this.action);
    }
}
