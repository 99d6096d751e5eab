/*
 * Builds toasts whose view is a centered TextView with white 17dp text on a black background and
 * 10dp padding, in place of the platform's default layout. Both makeText overloads go through
 * buildToast, and setText is overridden to write into that TextView when the toast's view is one.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovia.cm10085.App;

public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    /**
     * Returns the toast without showing it, so the caller must still call show().
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = buildToast(context, text, duration);
        return toast;
    }

    public static Toast makeText(Context context, CharSequence text) {
        // Toast takes only the short or long constant; the default is the long one.
        Toast toast = buildToast(context, text, Toast.LENGTH_LONG);
        return toast;
    }

    @Override
    public void setText(CharSequence s) {
        if (getView() != null) {
            try {
                TextView textView = (TextView) getView();
                textView.setText(s);
            } catch (ClassCastException e) {
                // The view is not a TextView; leave it unchanged.
            }
        }
    }

    /**
     * The padding goes through App.dpToPx, so it scales with screen density, while the text size
     * is given in the DIP unit directly.
     */
    private static Toast buildToast(Context context, CharSequence text, int duration) {
        Toast toast = new CustomToast(context);
        toast.setDuration(duration);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.parseColor("#000000"));
        tv.setPadding(App.dpToPx(10f), App.dpToPx(10f), App.dpToPx(10f), App.dpToPx(10f));
        toast.setView(tv);
        return toast;
    }

}
