/*
 * Animation started by the layout listener when its height difference is above 100 pixels. Every
 * frame sets the content view's top margin to minus the crumb height captured when the animation
 * was created, so the content moves up by that height.
 */
package com.jalnovia.cm10085;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class IdentityAuthenticationNumberActivity$1$1 extends Animation {
    IdentityAuthenticationNumberActivity$1$1(IdentityAuthenticationNumberActivity$1 listener, RelativeLayout.LayoutParams layoutParams, int i) {
      this.outer = listener;
      this.layoutParams = layoutParams;
      this.marginTop = i;
    }

    final IdentityAuthenticationNumberActivity$1 outer;
    final RelativeLayout.LayoutParams layoutParams;
    final int marginTop;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      layoutParams.topMargin = -marginTop;
      outer.activity.contentView.setLayoutParams(layoutParams);
    }
  }
