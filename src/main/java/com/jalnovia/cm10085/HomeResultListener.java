/*
 * Adapts HomeActivity.ResultCallback. Each result received in onResult goes to the captured
 * activity's openLiuliangWeb, and create returns a new listener on every call.
 */
package com.jalnovia.cm10085;

final class HomeResultListener implements HomeActivity.ResultCallback {

    private final HomeActivity activity;

    private HomeResultListener(HomeActivity activity) {
        this.activity = activity;
    }

    public static HomeActivity.ResultCallback create(HomeActivity activity) {
        return new HomeResultListener(activity);
    }

    @Override
    public void onResult(com.a.a.e_2 result) {
        this.activity.openLiuliangWeb(result);
    }
}
