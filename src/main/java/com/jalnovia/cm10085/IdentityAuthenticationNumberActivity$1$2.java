/*
 * Animation started by the layout listener when its height difference is 100 pixels or less. Every
 * frame puts the content view's top margin back to zero, which undoes the shift made by the other
 * animation.
 */
package com.jalnovia.cm10085;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class IdentityAuthenticationNumberActivity$1$2 extends Animation {
    IdentityAuthenticationNumberActivity$1$2(IdentityAuthenticationNumberActivity$1 listener, RelativeLayout.LayoutParams layoutParams) {
      this.outer = listener;
      this.layoutParams = layoutParams;
    }

    final IdentityAuthenticationNumberActivity$1 outer;
    final RelativeLayout.LayoutParams layoutParams;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      layoutParams.topMargin = 0;
      outer.activity.contentView.setLayoutParams(layoutParams);
    }
  }
