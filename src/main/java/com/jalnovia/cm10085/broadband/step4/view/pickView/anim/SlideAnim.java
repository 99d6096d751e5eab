/*
 * Maps a gravity and enter flag to a slide animation resource; only Gravity.BOTTOM has one, and
 * every other gravity returns -1.
 */
package com.jalnovia.cm10085.broadband.step4.view.pickView.anim;

import android.view.Gravity;

import com.jalnovia.cm10085.R;

public class SlideAnim {

    public static int getSlideAnimRes(int gravity, boolean enter) {
        int res = -1;
        switch (gravity) {
            case Gravity.BOTTOM:
                res = enter ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
        }
        return res;
    }
}
