/*
 * Implements x: n_ calls the captured activity's subscribeNotice with the s captured at creation.
 */
package com.jalnovia.cm10085;

import com.f.a.a.s;
import com.f.a.a.x;

final class HomeLoadAction
        implements x
{
    private final HomeActivity activity;
    private final s call;

    private HomeLoadAction(HomeActivity activity, s call)
    {
        this.activity = activity;
        this.call = call;
    }

    public static x create(HomeActivity activity, s call)
    {
        return new HomeLoadAction(activity, call);
    }

    /**
     * Each run uses the same s, so repeated calls of n_ repeat the same subscribeNotice call.
     */
    @Override
    public void n_()
    {
        this.activity.subscribeNotice(this.call);
    }
}
