/*
 * Routes each click, with the view array captured at creation, to App.selectSimWay so that one
 * handler serves a group of views.
 */
package com.jalnovia.cm10085;

import android.view.View;

final class AppClickListener implements View.OnClickListener {

  /**
   * Holds the caller's array itself, not a copy.
   */
  private final View[] views;

  private AppClickListener(View[] views) {
    this.views = views;
  }

  public static View.OnClickListener create(View[] views) {
    return new AppClickListener(views);
  }

  @Override
  public void onClick(View v) {
    App.selectSimWay(views,v);
  }

}
