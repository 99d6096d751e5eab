/*
 * Adapts HomeActivity.ResultCallback to the activity's handleLoginResult, so login handling can be
 * passed where a ResultCallback is required.
 */
package com.jalnovia.cm10085;

import com.a.a.e_2;

final class HomeResultHandler
        implements HomeActivity.ResultCallback
{
    private final HomeActivity activity;

    private HomeResultHandler(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static HomeActivity.ResultCallback create(HomeActivity activity)
    {
        return new HomeResultHandler(activity);
    }

    /**
     * The e_2 value is forwarded unchanged, with no checks of its own.
     */
    @Override
    public void onResult(e_2 jsonObject)
    {
        this.activity.handleLoginResult(jsonObject);
    }
}
