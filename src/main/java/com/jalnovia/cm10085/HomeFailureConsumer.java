/*
 * Stateless singleton implementing q that passes each input, cast to Throwable, to the static
 * HomeActivity.handleLoginError.
 */
package com.jalnovia.cm10085;

import com.f.a.a.q;

final class HomeFailureConsumer
        implements q
{
    private static final HomeFailureConsumer INSTANCE;

    static
    {
        INSTANCE = new HomeFailureConsumer();
    }

    private HomeFailureConsumer()
    {
    }

    public static q instance()
    {
        return INSTANCE;
    }

    /**
     * No activity instance is needed because the target method is static.
     */
    @Override
    public void a(Object o)
    {
        HomeActivity.handleLoginError((Throwable) o);
    }
}
