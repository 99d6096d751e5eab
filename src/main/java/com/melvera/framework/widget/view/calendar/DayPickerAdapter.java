/*
 * Builds each month item in code: a title, a row of day names and a fixed grid of 42 day cells
 * that onBindViewHolder fills for the month at that position. Which months exist comes from the
 * controller's base date and month offset. Which days can be tapped depends on the offset's sign,
 * today and enablePreviousDay. A tapped cell carries its Calendar as its tag; onDayClick moves the
 * selection through firstDay and lastDay, tells the controller, and rebinds every month.
 */
package com.melvera.framework.widget.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The month list of DayPickerView (written from its callers): one item per month, a title
 * ("yyyy年MM月") over a 7-column day grid. The first tap on a day starts a range
 * (controller.onDateClicked), the second one ends it (controller.setSelectedDate), unless the range
 * would span more than controller.getFirstVisibleMonthOffset() months (controller.refresh()).
 */
public class DayPickerAdapter extends RecyclerView.Adapter<DayPickerAdapter.MonthHolder> {
    /**
     * Headers run Sunday to Saturday, matching the lead that onBindViewHolder computes from
     * DAY_OF_WEEK minus SUNDAY.
     */
    private static final String[] DAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final Context context;
    private final CalendarController controller;
    /**
     * Taken once when the adapter is built; selectability and the current-day colour compare
     * against it.
     */
    private final Calendar today = Calendar.getInstance();
    /**
     * Start of the selection; null until a day is tapped, and again after a too-long range is
     * dropped.
     */
    private Calendar firstDay;
    /**
     * End of the selection; non-null only while a range is complete, and set back to null by the
     * next first tap.
     */
    private Calendar lastDay;

    private final int colorCurrentDay;
    private final int colorSelectedDayBackground;
    private final int colorSelectedDayText;
    private final int colorPreviousDay;
    private final int colorNormalDay;
    private final int colorMonthName;
    private final int colorDayName;
    private final float textSizeDay;
    private final float textSizeMonth;
    private final float textSizeDayName;
    private final int headerMonthHeight;
    private final float selectedDayRadius;
    private final boolean enablePreviousDay;

    /**
     * attrs is null in edit mode; the defaults below are used then.
     */
    public DayPickerAdapter(Context context, CalendarController controller, TypedArray attrs) {
        this.context = context;
        this.controller = controller;
        // Default sizes use scaledDensity, so the 14, 16 and 12 text defaults and the 40 header
        // height also follow the user's font scale.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        colorCurrentDay = attrs == null ? 0xFF2196F3 : attrs.getColor(R.styleable.DayPickerView_colorCurrentDay, 0xFF2196F3);
        colorSelectedDayBackground = attrs == null ? 0xFF2196F3 : attrs.getColor(R.styleable.DayPickerView_colorSelectedDayBackground, 0xFF2196F3);
        colorSelectedDayText = attrs == null ? Color.WHITE : attrs.getColor(R.styleable.DayPickerView_colorSelectedDayText, Color.WHITE);
        colorPreviousDay = attrs == null ? 0xFFCCCCCC : attrs.getColor(R.styleable.DayPickerView_colorPreviousDay, 0xFFCCCCCC);
        colorNormalDay = attrs == null ? 0xFF333333 : attrs.getColor(R.styleable.DayPickerView_colorNormalDay, 0xFF333333);
        colorMonthName = attrs == null ? 0xFF333333 : attrs.getColor(R.styleable.DayPickerView_colorMonthName, 0xFF333333);
        colorDayName = attrs == null ? 0xFF999999 : attrs.getColor(R.styleable.DayPickerView_colorDayName, 0xFF999999);
        textSizeDay = attrs == null ? 14 * density : attrs.getDimension(R.styleable.DayPickerView_textSizeDay, 14 * density);
        textSizeMonth = attrs == null ? 16 * density : attrs.getDimension(R.styleable.DayPickerView_textSizeMonth, 16 * density);
        textSizeDayName = attrs == null ? 12 * density : attrs.getDimension(R.styleable.DayPickerView_textSizeDayName, 12 * density);
        headerMonthHeight = attrs == null ? (int) (40 * density) : attrs.getDimensionPixelSize(R.styleable.DayPickerView_headerMonthHeight, (int) (40 * density));
        selectedDayRadius = attrs == null ? 16 * density : attrs.getDimension(R.styleable.DayPickerView_selectedDayRadius, 16 * density);
        enablePreviousDay = attrs != null && attrs.getBoolean(R.styleable.DayPickerView_enablePreviousDay, false);
    }

    @Override
    public int getItemCount() {
        // At least one item even with offset 0; offset -3 and offset 3 both give three months.
        return Math.max(1, Math.abs(controller.getMonthOffset()));
    }

    /**
     * The first day of the month at position; the same month math as DayPickerView's title.
     */
    Calendar getMonth(int position) {
        Calendar base = controller.getBaseDate();
        Calendar month = Calendar.getInstance();
        // Clearing first zeroes the time fields, so the month and the days built from it carry no
        // time of day.
        month.clear();
        month.set(base.get(Calendar.YEAR), base.get(Calendar.MONTH), 1);
        // A negative offset makes the list end at the base month: offset -3 with base March adds
        // -2, so positions 0 to 2 are January to March. Otherwise the list starts at the base
        // month.
        if (controller.getMonthOffset() < 0)
            month.add(Calendar.MONTH, controller.getMonthOffset() + 1);
        month.add(Calendar.MONTH, position);
        return month;
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(colorMonthName);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMonth);
        layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerMonthHeight));

        LinearLayout names = newRow();
        for (String name : DAY_NAMES) {
            TextView cell = newCell();
            cell.setText(name);
            cell.setTextColor(colorDayName);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDayName);
            names.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(names);

        // Six weeks hold any month.
        TextView[] days = new TextView[42];
        for (int week = 0; week < 6; week++) {
            LinearLayout row = newRow();
            for (int i = 0; i < 7; i++) {
                TextView cell = newCell();
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDay);
                // Every cell shares one listener; the day comes from the tag set when binding.
                cell.setOnClickListener(this::onDayClick);
                // Rows are 2.5 radii tall, so the rounded selection background has room around it:
                // 40 × scaledDensity px with the default radius.
                row.addView(cell, new LinearLayout.LayoutParams(0, (int) (selectedDayRadius * 2.5f), 1));
                days[week * 7 + i] = cell;
            }
            layout.addView(row);
        }
        return new MonthHolder(layout, title, days);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView newCell() {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        return cell;
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        Calendar month = getMonth(position);
        int year = month.get(Calendar.YEAR);
        int monthIndex = month.get(Calendar.MONTH);
        holder.title.setText(String.format(Locale.CHINA, "%d年%02d月", year, monthIndex + 1));
        // Number of blank cells before day 1: a month starting on Wednesday (4) gives lead 3, so
        // cell 3 shows day 1.
        int lead = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int count = CalendarUtil.getDaysInMonth(monthIndex, year);
        // A row stays visible when its first cell's day is at most count: a 28-day month starting
        // on Sunday (lead 0) hides rows 4 and 5, whose first days are 29 and 36.
        for (int i = 0; i < holder.days.length; i++) {
            TextView cell = holder.days[i];
            int dayOfMonth = i - lead + 1;
            // Rows past the month's last week are hidden.
            if (i % 7 == 0)
                ((View) cell.getParent()).setVisibility(dayOfMonth <= count ? View.VISIBLE : View.GONE);
            // Padding cells lose their tag, so onDayClick ignores them, and they are disabled with
            // no background.
            if (dayOfMonth < 1 || dayOfMonth > count) {
                cell.setText("");
                cell.setTag(null);
                cell.setEnabled(false);
                cell.setBackground(null);
                continue;
            }
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(year, monthIndex, dayOfMonth);
            bindDay(cell, day);
        }
    }

    private void bindDay(TextView cell, Calendar day) {
        boolean enabled = isSelectable(day);
        boolean selected = CalendarUtil.isSameDay(day, firstDay) || CalendarUtil.isSameDay(day, lastDay);
        // In-range days are possible only once lastDay is set, and then they must lie between
        // firstDay and lastDay as CalendarUtil judges them.
        boolean inRange = lastDay != null && CalendarUtil.isBeforeDay(day, firstDay) && CalendarUtil.isAfterDay(day, lastDay);
        cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        cell.setTag(day);
        cell.setEnabled(enabled);
        if (selected || inRange) {
            GradientDrawable background = new GradientDrawable();
            // In-range days keep the selected colour's RGB with alpha 0x33 (about 20%): the
            // default 0xFF2196F3 becomes 0x332196F3.
            background.setColor(selected ? colorSelectedDayBackground : (colorSelectedDayBackground & 0x00FFFFFF) | 0x33000000);
            background.setCornerRadius(selectedDayRadius);
            cell.setBackground(background);
        } else {
            cell.setBackground(null);
        }
        // A range end gets the selected text colour even when disabled; otherwise a disabled day
        // takes precedence over today's colour.
        if (selected)
            cell.setTextColor(colorSelectedDayText);
        else if (!enabled)
            cell.setTextColor(colorPreviousDay);
        else if (CalendarUtil.isSameDay(day, today))
            cell.setTextColor(colorCurrentDay);
        else
            cell.setTextColor(colorNormalDay);
    }

    /**
     * A list reaching back from the base month (negative offset) offers days up to today; a list
     * reaching forward offers days from today on, or every day with enablePreviousDay.
     */
    boolean isSelectable(Calendar day) {
        // The offset's sign picks the direction: backward lists exclude future days. Today stays
        // selectable either way.
        if (controller.getMonthOffset() < 0)
            return !CalendarUtil.isAfterDay(today, day);
        return enablePreviousDay || !CalendarUtil.isBeforeDay(today, day);
    }

    void onDayClick(View view) {
        // Padding cells carry a null tag; isSelectable is checked here as well as through the
        // disabled state.
        Calendar day = (Calendar) view.getTag();
        if (day == null || !isSelectable(day))
            return;
        if (firstDay == null || lastDay != null || CalendarUtil.isBeforeDay(firstDay, day)) {
            // A new range: nothing picked yet, a range already complete, or a day before the start.
            firstDay = day;
            lastDay = null;
            controller.onDateClicked(day);
        } else {
            // The span limit is firstDay plus getFirstVisibleMonthOffset() months: a start on 10
            // January with 3 gives 10 April, so a tap after that day drops the range.
            Calendar limit = (Calendar) firstDay.clone();
            limit.add(Calendar.MONTH, controller.getFirstVisibleMonthOffset());
            if (CalendarUtil.isAfterDay(limit, day)) {
                // Too long a span: the range is dropped, the next tap starts a new one.
                firstDay = null;
                // refresh() is called instead of setSelectedDate, so the controller gets no end
                // date for a dropped range.
                controller.refresh();
            } else {
                lastDay = day;
                controller.setSelectedDate(day);
            }
        }
        // Every month is rebound, since the start, the end and the range cells can lie in
        // different items.
        notifyDataSetChanged();
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView[] days;

        MonthHolder(View itemView, TextView title, TextView[] days) {
            super(itemView);
            this.title = title;
            this.days = days;
        }
    }
}
