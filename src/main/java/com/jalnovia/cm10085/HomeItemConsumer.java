package com.jalnovia.cm10085;

import com.f.a.a.q;

/**
 * Routes each e_2 input to the activity's showActivityDialog. Input of any other type fails the cast.
 */
final class HomeItemConsumer
        implements q
{
    private final HomeActivity activity;

    private HomeItemConsumer(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static q create(HomeActivity activity)
    {
        return new HomeItemConsumer(activity);
    }

    @Override
    public void a(Object o)
    {
        this.activity.showActivityDialog((com.a.a.e_2) o);
    }
}
