/*
 * A guide screen whose two buttons return RESULT_CANCELED or RESULT_OK without a transition
 * animation. Only OK calls App.markPatternTipShown, and back acts as cancel.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class PatternGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_guide);
    }

    public void cancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(0, 0);
    }

    public void ok(View view) {
        setResult(RESULT_OK);
        finish();

        // finish only schedules the close, so this call after it still runs.
        App.markPatternTipShown();

        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Passing null is fine because cancel never reads its View argument.
        cancel(null);
    }
}
