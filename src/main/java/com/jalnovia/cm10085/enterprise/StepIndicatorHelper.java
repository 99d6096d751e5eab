/*
 * Highlights one of three step labels inside a view. The current step gets bold text and a
 * selected top icon, earlier steps get a finished icon, and later steps get a normal icon.
 */
package com.jalnovia.cm10085.enterprise;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.R;

public class StepIndicatorHelper {
    /**
     * view must contain step1, step2 and step3 as TextViews; a missing id yields null, and the
     * setTypeface calls then throw NullPointerException. For example, with indicator 2, step1
     * shows finish_normal, step2 is bold with second_selected, and step3 shows third_normal.
     */
    public static void updateStepIndicator(View view, int indicator) {
        TextView s1 = (TextView) view.findViewById(R.id.step1);
        TextView s2 = (TextView) view.findViewById(R.id.step2);
        TextView s3 = (TextView) view.findViewById(R.id.step3);

        // All three labels are reset to normal first, so a step left bold by an earlier call does
        // not stay bold.
        s1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        s2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        s3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        switch (indicator) {
            case 1:
                s1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                s1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.first_selected, 0, 0);
                s2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.second_normal, 0, 0);
                s3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_normal, 0, 0);
                break;
            case 2:
                s2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                s1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                s2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.second_selected, 0, 0);
                s3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_normal, 0, 0);
                break;
            case 3:
                s3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                s1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                s2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                s3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_selected, 0, 0);
                break;
            // Any other value, such as 0 or 4, leaves all labels at normal weight but keeps
            // whatever icons they already had.
            default:
                break;
        }
    }
}
