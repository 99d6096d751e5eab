/*
 * Implements q by casting each input to e_2 and passing it to the captured activity's
 * onOrdersLoaded.
 */
package com.jalnovia.cm10085;

import com.f.a.a.q;

final class HomeDataConsumer
        implements q
{
    private final HomeActivity activity;

    private HomeDataConsumer(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static q create(HomeActivity activity)
    {
        return new HomeDataConsumer(activity);
    }

    /**
     * Input of any other type throws ClassCastException before the activity is reached.
     */
    @Override
    public void a(Object o)
    {
        this.activity.onOrdersLoaded((com.a.a.e_2) o);
    }
}
