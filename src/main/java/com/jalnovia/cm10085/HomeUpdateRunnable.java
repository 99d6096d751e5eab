/*
 * Runnable that calls finishRefresh on the captured activity; the thread it runs on is set by
 * whoever posts or runs it.
 */
package com.jalnovia.cm10085;

final class HomeUpdateRunnable
        implements Runnable
{
    private final HomeActivity activity;

    private HomeUpdateRunnable(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static Runnable create(HomeActivity activity)
    {
        return new HomeUpdateRunnable(activity);
    }

    @Override
    public void run()
    {
        this.activity.finishRefresh();
    }
}
