/*
 * Global-layout listener registered on the activity's root view in onCreate. On every layout pass
 * it compares the window height with the root view's height and starts one of two 500 ms
 * animations on the content view: one shifts the content up by the crumb's height, the other moves
 * it back to a zero top margin.
 */
package com.jalnovia.cm10085;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class IdentityAuthenticationNumberActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    IdentityAuthenticationNumberActivity$1(IdentityAuthenticationNumberActivity identityAuthenticationNumberActivity) {
      this.activity = identityAuthenticationNumberActivity;
    }

    final IdentityAuthenticationNumberActivity activity;

    @Override
    public void onGlobalLayout() {
      // Example: if the top view is 1920 px tall and rootView is 1100 px, value is 820, which is
      // above 100, so the content shifts up.
      int value = activity.rootView.getRootView().getHeight()
          - activity.rootView.getHeight();
      final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.contentView
          .getLayoutParams();
      // The crumb height is read fresh on each pass, so the shift follows the crumb's current
      // size.
      final int marginTop = activity.crumb.getHeight();
      Animation a;
      if (value > 100) {// soft keyboard shown
        a = new IdentityAuthenticationNumberActivity$1$1(this, layoutParams, marginTop);
      } else {
        a = new IdentityAuthenticationNumberActivity$1$2(this, layoutParams);
      }
      a.setDuration(500);
      // Both animations write the same LayoutParams object back through setLayoutParams; changing
      // the margin alone would not relayout the view.
      activity.contentView.startAnimation(a);
    }
  }
