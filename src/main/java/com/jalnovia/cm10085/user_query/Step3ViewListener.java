/*
 * A shared, stateless view click listener that passes every click to Step3Activity's static
 * showComingSoon, along with the clicked view.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;

final class Step3ViewListener implements View.OnClickListener {
    final private static Step3ViewListener INSTANCE = new Step3ViewListener();

    private Step3ViewListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        Step3Activity.showComingSoon(view);
    }
}
