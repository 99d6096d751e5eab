package com.jalnovia.cm10085;

import com.f.a.a.q;

/**
 * Stateless singleton. Input must be a Throwable and is passed to the static HomeActivity.showErrorToast.
 */
final class ViewHolderErrorConsumer
        implements q
{
    private static final ViewHolderErrorConsumer INSTANCE;

    static
    {
        INSTANCE = new ViewHolderErrorConsumer();
    }

    private ViewHolderErrorConsumer()
    {
    }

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
