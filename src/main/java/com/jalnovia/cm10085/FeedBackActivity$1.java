package com.jalnovia.cm10085;

import android.view.View;

/**
 * Click handler for the back row, which is shown only when the screen is opened from home.
 */
class FeedBackActivity$1 implements View.OnClickListener {
    final FeedBackActivity activity;

     FeedBackActivity$1(FeedBackActivity activity) {
         this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back(view);
    }
}
