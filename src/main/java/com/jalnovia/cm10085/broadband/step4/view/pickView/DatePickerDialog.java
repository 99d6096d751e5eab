/*
 * Builds a bottom-sheet dialog in code: a bar with cancel and confirm sits above a two-wheel
 * Picker. Callers fill the wheels with setData, set a listener and open the dialog with
 * showPicker. Confirm reads both wheels, passes them to the listener and dismisses.
 */
package com.jalnovia.cm10085.broadband.step4.view.pickView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.broadband.step4.view.pickView.anim.SlideAnim;

import java.util.ArrayList;

/**
 * Bottom dialog to pick the installation appointment: a day and a time slot. "确定" hands the pair
 * to the listener and closes; "取消" only closes.
 */
public class DatePickerDialog extends Dialog {

    private final Picker picker;
    private final LinearLayout content;
    private Picker.OnPickListener listener;

    public DatePickerDialog(Context context) {
        super(context);
        // This must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Twelve density-independent pixels; at density 2.0 that is 24 px of padding on every side
        // of each button.
        int pad = (int) (12 * density);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        View gap = new View(context);
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextColor(Color.parseColor("#0085d0"));
        ok.setPadding(pad, pad, pad, pad);
        ok.setOnClickListener(v -> pick());
        bar.addView(cancel);
        // Zero width with weight 1 makes the gap take all spare width, pushing confirm to the
        // right edge.
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);

        picker = new Picker(context);
        content.addView(bar);
        content.addView(picker);
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The transparent background and bottom gravity, with full width, make the dialog sit as a
        // sheet at the screen bottom.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setData(ArrayList<String> days, ArrayList<String> slots) {
        picker.setData(days, slots);
    }

    public void setOnSelectListener(Picker.OnPickListener listener) {
        this.listener = listener;
    }

    public void showPicker() {
        show();
        // A result of -1 skips the slide-in animation; the dialog still shows.
        int anim = SlideAnim.getSlideAnimRes(Gravity.BOTTOM, true);
        if (anim != -1) {
            content.startAnimation(AnimationUtils.loadAnimation(getContext(), anim));
        }
    }

    /**
     * The listener is optional and the dialog closes either way. Without setData the picker hands
     * over two empty strings.
     */
    private void pick() {
        if (listener != null) {
            listener.onPick(picker.getFirst(), picker.getSecond());
        }
        dismiss();
    }
}
