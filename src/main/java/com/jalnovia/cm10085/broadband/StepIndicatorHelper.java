/*
 * Marks the current step of a four-step indicator inside a given view. It first resets every label
 * to normal weight, then makes the current step bold and sets each label's top icon. Steps before
 * the current one get the finish icon, the current step gets its selected icon, and later steps
 * get their normal icon.
 */
package com.jalnovia.cm10085.broadband;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.R;

public class StepIndicatorHelper {
    /**
     * rootView must contain TextViews with the ids step1 to step4. If one is missing, findViewById
     * returns null and the first setTypeface call throws. index counts from one.
     */
    public static void updateStepIndicator(View rootView, int index) {
        TextView step1 = (TextView) rootView.findViewById(R.id.step1);
        TextView step2 = (TextView) rootView.findViewById(R.id.step2);
        TextView step3 = (TextView) rootView.findViewById(R.id.step3);
        TextView step4 = (TextView) rootView.findViewById(R.id.step4);

        // Clearing bold on all four labels first means a label made bold by an earlier call does
        // not stay bold after the step changes.
        step1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        step2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        step3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        step4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // An index outside 1 to 4 matches no case: every label ends up normal weight and keeps
        // whatever icons it had before. For example, index 3 gives steps 1 and 2 the finish icon,
        // step 3 its selected icon and step 4 its normal icon.
        switch (index) {
            case 1:
                step1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                step1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.first_selected, 0, 0);
                step2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.second_normal, 0, 0);
                step3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_normal, 0, 0);
                step4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fourth_normal, 0, 0);
                break;
            case 2:
                step2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                step1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.second_selected, 0, 0);
                step3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_normal, 0, 0);
                step4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fourth_normal, 0, 0);
                break;
            case 3:
                step3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                step1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.third_selected, 0, 0);
                step4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fourth_normal, 0, 0);
                break;
            case 4:
                step4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                step1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.finish_normal, 0, 0);
                step4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fourth_selected, 0, 0);
                break;
        }
    }
}
