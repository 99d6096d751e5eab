/*
 * Lays out two equal-width NumberPicker wheels and keeps the string lists behind them, so each
 * wheel's index maps back to its text.
 */
package com.jalnovia.cm10085.broadband.step4.view.pickView;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Two wheels side by side (day and time slot of the appointment). The picked pair is read with
 * {@link #getFirst()} / {@link #getSecond()} and handed on by the dialog.
 */
public class Picker extends LinearLayout {

    public interface OnPickListener {
        void onPick(String first, String second);
    }

    private final NumberPicker first;
    private final NumberPicker second;
    private List<String> firstItems;
    private List<String> secondItems;

    public Picker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        first = new NumberPicker(context);
        second = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // raising the keyboard.
        first.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        second.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(first, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(second, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setData(List<String> firstItems, List<String> secondItems) {
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        bind(first, firstItems);
        bind(second, secondItems);
    }

    private static void bind(NumberPicker wheel, List<String> items) {
        // Clearing the old labels first lets a shorter list replace a longer one, because
        // NumberPicker rejects a label array smaller than its current range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list gives a range of 0 to 0 with no labels, and getFirst and getSecond then
        // return empty strings. For three items the range is 0 to 2.
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            wheel.setDisplayedValues(items.toArray(new String[0]));
        }
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    public String getFirst() {
        return firstItems == null || firstItems.isEmpty() ? "" : firstItems.get(first.getValue());
    }

    public String getSecond() {
        return secondItems == null || secondItems.isEmpty() ? "" : secondItems.get(second.getValue());
    }
}
