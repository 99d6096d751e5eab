/*
 * Implements q by casting each input to Boolean and passing it to the captured activity's
 * onRefreshTrigger.
 */
package com.jalnovia.cm10085;

import com.f.a.a.q;

final class HomeFlagConsumer
        implements q
{
    private final HomeActivity activity;

    private HomeFlagConsumer(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static q create(HomeActivity activity)
    {
        return new HomeFlagConsumer(activity);
    }

    /**
     * A null input passes the cast unchanged; any non-Boolean input throws ClassCastException.
     */
    @Override
    public void a(Object o)
    {
        this.activity.onRefreshTrigger((Boolean) o);
    }
}
