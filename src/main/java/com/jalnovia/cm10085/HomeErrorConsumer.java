/*
 * Stateless singleton implementing q. Each input must be a Throwable and is passed to the static
 * HomeActivity.showErrorToast.
 */
package com.jalnovia.cm10085;

import com.f.a.a.q;

final class HomeErrorConsumer
        implements q
{
    private static final HomeErrorConsumer INSTANCE;

    static
    {
        INSTANCE = new HomeErrorConsumer();
    }

    private HomeErrorConsumer()
    {
    }

    /**
     * Returns the one shared instance built in the static initializer.
     */
    public static q instance()
    {
        return INSTANCE;
    }

    @Override
    public void a(Object o)
    {
        HomeActivity.showErrorToast((Throwable) o);
    }
}
