package com.jalnovia.cm10085;

import com.handmark.pulltorefresh.library.p;

/**
 * Forwards the activity, together with the refresh view passed to a, into onPullRefresh.
 */
final class HomeRefreshListener
        implements p.d_2
{
    private final HomeActivity activity;

    private HomeRefreshListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static p.d_2 create(HomeActivity activity)
    {
        return new HomeRefreshListener(activity);
    }

    @Override
    public void a(p refreshView)
    {
        HomeActivity.onPullRefresh(this.activity, refreshView);
    }
}
