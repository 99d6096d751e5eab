/*
 * Runnable that calls showRefreshIcon on the captured activity; the thread it runs on is set by
 * whoever posts or runs it.
 */
package com.jalnovia.cm10085;

final class HomeReloadRunnable
        implements Runnable
{
    private final HomeActivity activity;

    private HomeReloadRunnable(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static Runnable create(HomeActivity activity)
    {
        return new HomeReloadRunnable(activity);
    }

    @Override
    public void run()
    {
        this.activity.showRefreshIcon();
    }
}
