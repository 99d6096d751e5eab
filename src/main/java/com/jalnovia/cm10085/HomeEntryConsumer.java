package com.jalnovia.cm10085;

import com.f.a.a.q;

/**
 * Routes each e_2 input to handleLoginResult on the captured activity. Other types fail the cast.
 */
final class HomeEntryConsumer
        implements q
{
    private final HomeActivity activity;

    private HomeEntryConsumer(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static q create(HomeActivity activity)
    {
        return new HomeEntryConsumer(activity);
    }

    @Override
    public void a(Object o)
    {
        this.activity.handleLoginResult((com.a.a.e_2) o);
    }
}
