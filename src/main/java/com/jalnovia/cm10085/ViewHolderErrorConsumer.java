package com.jalnovia.cm10085;

import com.f.a.a.q;

/**
 * Stateless singleton. Input must be a Throwable and is passed to the static showRequestError.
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
        HomeActivity.WorkOrderAdapter.ViewHolder.showRequestError((Throwable) o);
    }
}
