/*
 * Implements x by deferring to HomeActivity: n_ hands the s and the ResultCallback captured at
 * creation to the activity's handleServiceResult.
 */
package com.jalnovia.cm10085;

import com.f.a.a.s;
import com.f.a.a.x;

final class HomeBatchAction
        implements x
{
    private final HomeActivity activity;
    private final s call;
    /**
     * The callback is passed through untouched; what happens to a result is decided inside
     * handleServiceResult.
     */
    private final HomeActivity.ResultCallback callback;

    private HomeBatchAction(HomeActivity activity, s call, HomeActivity.ResultCallback callback)
    {
        this.activity = activity;
        this.call = call;
        this.callback = callback;
    }

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static x create(HomeActivity activity,
                           s call,
                           HomeActivity.ResultCallback callback)
    {
        return new HomeBatchAction(activity, call, callback);
    }

    @Override
    public void n_()
    {
        this.activity.handleServiceResult(this.call, this.callback);
    }
}
