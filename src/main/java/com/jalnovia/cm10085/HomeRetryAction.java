/*
 * Implements x: n_ calls the captured activity's handleQueryResponse with the s captured at
 * creation.
 */
package com.jalnovia.cm10085;

import com.f.a.a.s;
import com.f.a.a.x;

final class HomeRetryAction
        implements x
{
    private final HomeActivity activity;
    private final s call;

    private HomeRetryAction(HomeActivity activity, s call)
    {
        this.activity = activity;
        this.call = call;
    }

    public static x create(HomeActivity activity, s call)
    {
        return new HomeRetryAction(activity, call);
    }

    /**
     * The same s is reused on every run, so each call of n_ repeats an identical
     * handleQueryResponse call.
     */
    @Override
    public void n_()
    {
        this.activity.handleQueryResponse(this.call);
    }
}
