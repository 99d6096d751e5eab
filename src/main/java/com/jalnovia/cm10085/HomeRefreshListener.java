/*
 * Pull-to-refresh listener that hands the refreshing view to the captured activity's
 * onPullRefresh.
 */
package com.jalnovia.cm10085;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class HomeRefreshListener
        implements PullToRefreshBase.OnRefreshListener
{
    private final HomeActivity activity;

    private HomeRefreshListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static PullToRefreshBase.OnRefreshListener create(HomeActivity activity)
    {
        return new HomeRefreshListener(activity);
    }

    /**
     * The view that fired the refresh is passed on, so the activity can act on that specific view.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView)
    {
        this.activity.onPullRefresh(refreshView);
    }
}
