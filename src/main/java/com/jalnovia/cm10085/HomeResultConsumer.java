/*
 * Implements q by casting each input to e_2 and passing it to the captured ResultCallback's
 * onResult; it holds no activity reference.
 */
package com.jalnovia.cm10085;

import com.f.a.a.q;

final class HomeResultConsumer
        implements q
{
    private final HomeActivity.ResultCallback callback;

    private HomeResultConsumer(HomeActivity.ResultCallback callback)
    {
        this.callback = callback;
    }

    public static q create(HomeActivity.ResultCallback callback)
    {
        return new HomeResultConsumer(callback);
    }

    /**
     * Input of any other type throws ClassCastException before the callback runs.
     */
    @Override
    public void a(Object o)
    {
        this.callback.onResult((com.a.a.e_2) o);
    }
}
