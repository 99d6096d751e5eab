/*
 * Marks which of three steps is current in an inflated step-indicator layout. It first resets all
 * three labels to a normal typeface, then bolds the current one and sets each label's top
 * drawable. Earlier steps get a finished icon, the current step a selected icon and later steps a
 * normal icon.
 */
package com.jalnovia.cm10085.card.reissue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.R;

public class StepIndicator {
    /**
     * pos is 1-based. Any value outside 1..3 leaves all labels in the normal typeface and keeps
     * whatever drawables they had before. The layout must contain step1, step2 and step3 as
     * TextViews.
     */
    public static void updateStepIndicator(View layout, int pos) {
        TextView step1 = (TextView) layout.findViewById(R.id.step1);
        TextView step2 = (TextView) layout.findViewById(R.id.step2);
        TextView step3 = (TextView) layout.findViewById(R.id.step3);
        step1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        step2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        step3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        switch (pos) {
            case 1:
                step1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                step1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.first_selected, 0, 0);
                step2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.second_normal, 0, 0);
                step3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_normal, 0, 0);
                break;
            case 2:
                step2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                step1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.second_selected, 0, 0);
                step3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_normal, 0, 0);
                break;
            case 3:
                step3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                step1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_selected, 0, 0);
                break;
        }
    }

}
