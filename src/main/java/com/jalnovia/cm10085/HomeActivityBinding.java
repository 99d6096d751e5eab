/*
 * Looks up the home screen's pull-to-refresh list, empty view and menu RecyclerView through the
 * Finder and stores them in the target activity's fields, then routes clicks on the setting view
 * to goToSetting. unbind nulls those fields, detaches the click listener and drops the target, so
 * it can run only once.
 */
package com.jalnovia.cm10085;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomeActivityBinding<T extends com.jalnovia.cm10085.HomeActivity> implements Unbinder {
  protected T target;

  private View settingView;

  public HomeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPullRefreshList = finder.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'mPullRefreshList'", PullToRefreshListView.class);
    target.mEmptyView = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.mMenuView = finder.findRequiredViewAsType(source, R.id.menus, "field 'mMenuView'", RecyclerView.class);
    // Kept in settingView so unbind can remove the listener; the description string appears in the
    // error if the view is missing.
    view = finder.findRequiredView(source, R.id.setting, "method 'goToSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSetting(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullRefreshList = null;
    target.mEmptyView = null;
    target.mMenuView = null;

    settingView.setOnClickListener(null);
    settingView = null;

    this.target = null;
  }
}
