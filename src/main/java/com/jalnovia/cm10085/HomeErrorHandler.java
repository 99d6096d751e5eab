/*
 * Implements q by casting each input to Throwable and handing it to the captured activity's
 * handleOrdersError.
 */
package com.jalnovia.cm10085;

import com.f.a.a.q;

final class HomeErrorHandler
        implements q
{
    private final HomeActivity activity;

    private HomeErrorHandler(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static q create(HomeActivity activity)
    {
        return new HomeErrorHandler(activity);
    }

    /**
     * Input of any other type fails the cast before the activity is called.
     */
    @Override
    public void a(Object o)
    {
        this.activity.handleOrdersError((Throwable) o);
    }
}
