/*
 * Implements q by casting each input to Throwable and passing it to the static
 * HomeActivity.showErrorUnlessCode.
 */
package com.jalnovia.cm10085;

import com.f.a.a.q;

final class HomeThrowableConsumer
        implements q
{
    private final HomeActivity activity;

    private HomeThrowableConsumer(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static q create(HomeActivity activity)
    {
        return new HomeThrowableConsumer(activity);
    }

    /**
     * Input that is not a Throwable throws ClassCastException.
     */
    @Override
    public void a(Object o)
    {
        HomeActivity.showErrorUnlessCode((Throwable) o);
    }
}
