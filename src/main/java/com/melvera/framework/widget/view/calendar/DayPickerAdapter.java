package com.melvera.framework.widget.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovia.cm10085.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * One item per month for DayPickerView: a "yyyy年MM月" title over a 7-column day grid drawn in
 * code. There are |getMonthOffset()| months; a negative offset lists the months ending at the base
 * month (the same math as DayPickerView's title), a positive one the months starting there. Days up
 * to today can be tapped: the first tap starts a range (controller.onDateClicked), the second ends
 * it (controller.setSelectedDate) when the span is at most getFirstVisibleMonthOffset() months,
 * else controller.refresh() is called and the range stays open.
 */
public class DayPickerAdapter extends RecyclerView.Adapter<DayPickerAdapter.MonthHolder> {
    private final Context context;
    private final CalendarController controller;
    private final Calendar today = Calendar.getInstance();
    private Calendar startDay;
    private Calendar endDay;

    final int colorCurrentDay;
    final int colorSelectedDayBackground;
    final int colorSelectedDayText;
    final int colorPreviousDay;
    final int colorNormalDay;
    final int colorMonthName;
    final int colorDayName;
    final float textSizeDay;
    final float textSizeMonth;
    final float textSizeDayName;
    final float headerMonthHeight;
    final float selectedDayRadius;
    final float rowHeight;

    /** attrs is null in edit mode; every value then falls back to its default. */
    public DayPickerAdapter(Context context, CalendarController controller, TypedArray attrs) {
        this.context = context;
        this.controller = controller;
        colorCurrentDay = color(attrs, R.styleable.DayPickerView_colorCurrentDay, Color.parseColor("#2a8ae8"));
        colorSelectedDayBackground = color(attrs, R.styleable.DayPickerView_colorSelectedDayBackground, Color.parseColor("#2a8ae8"));
        colorSelectedDayText = color(attrs, R.styleable.DayPickerView_colorSelectedDayText, Color.WHITE);
        colorPreviousDay = color(attrs, R.styleable.DayPickerView_colorPreviousDay, Color.parseColor("#333333"));
        colorNormalDay = color(attrs, R.styleable.DayPickerView_colorNormalDay, Color.parseColor("#bbbbbb"));
        colorMonthName = color(attrs, R.styleable.DayPickerView_colorMonthName, Color.parseColor("#333333"));
        colorDayName = color(attrs, R.styleable.DayPickerView_colorDayName, Color.parseColor("#8b8b8b"));
        textSizeDay = size(attrs, R.styleable.DayPickerView_textSizeDay, 16);
        textSizeMonth = size(attrs, R.styleable.DayPickerView_textSizeMonth, 16);
        textSizeDayName = size(attrs, R.styleable.DayPickerView_textSizeDayName, 12);
        headerMonthHeight = size(attrs, R.styleable.DayPickerView_headerMonthHeight, 64);
        selectedDayRadius = size(attrs, R.styleable.DayPickerView_selectedDayRadius, 16);
        rowHeight = size(attrs, R.styleable.DayPickerView_calendarHeight, 44);
    }

    private int color(TypedArray attrs, int index, int defValue) {
        return attrs == null ? defValue : attrs.getColor(index, defValue);
    }

    private float size(TypedArray attrs, int index, float defDp) {
        float def = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defDp, context.getResources().getDisplayMetrics());
        return attrs == null ? def : attrs.getDimension(index, def);
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MonthView view = new MonthView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        Calendar month = Calendar.getInstance();
        Calendar base = controller.getBaseDate();
        month.clear();
        month.set(base.get(Calendar.YEAR), base.get(Calendar.MONTH), 1);
        if (controller.getMonthOffset() < 0)
            month.add(Calendar.MONTH, controller.getMonthOffset() + 1);
        month.add(Calendar.MONTH, position);
        ((MonthView) holder.itemView).setMonth(month);
    }

    @Override
    public int getItemCount() {
        return Math.abs(controller.getMonthOffset());
    }

    void onDayClick(Calendar day) {
        if (CalendarUtil.isAfterDay(today, day)) {
            return; // after today
        }
        if (startDay == null || endDay != null || CalendarUtil.isBeforeDay(startDay, day)) {
            startDay = day;
            endDay = null;
            controller.onDateClicked(day);
        } else {
            Calendar limit = (Calendar) startDay.clone();
            limit.add(Calendar.MONTH, controller.getFirstVisibleMonthOffset());
            if (CalendarUtil.isAfterDay(limit, day)) {
                controller.refresh();
            } else {
                endDay = day;
                controller.setSelectedDate(day);
            }
        }
        notifyDataSetChanged();
    }

    boolean isInRange(Calendar day) {
        if (CalendarUtil.isSameDay(day, startDay) || CalendarUtil.isSameDay(day, endDay)) {
            return true;
        }
        return endDay != null && CalendarUtil.isBeforeDay(day, startDay) && CalendarUtil.isAfterDay(day, endDay);
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        MonthHolder(View itemView) {
            super(itemView);
        }
    }

    private static final String[] DAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    class MonthView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Calendar month;
        private int firstColumn;
        private int days;

        MonthView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        void setMonth(Calendar month) {
            this.month = month;
            firstColumn = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            days = CalendarUtil.getDaysInMonth(month.get(Calendar.MONTH), month.get(Calendar.YEAR));
            requestLayout();
            invalidate();
        }

        private int rows() {
            return (firstColumn + days + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = (int) (headerMonthHeight + rowHeight * (month == null ? 6 : rows()));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        private Calendar dayOf(int day) {
            Calendar c = (Calendar) month.clone();
            c.set(Calendar.DAY_OF_MONTH, day);
            return c;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (month == null) {
                return;
            }
            float cell = getWidth() / 7f;
            paint.setColor(colorMonthName);
            paint.setTextSize(textSizeMonth);
            canvas.drawText(String.format(Locale.CHINA, "%d年%02d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1),
                    getWidth() / 2f, headerMonthHeight / 2f, paint);
            paint.setColor(colorDayName);
            paint.setTextSize(textSizeDayName);
            for (int i = 0; i < 7; i++) {
                canvas.drawText(DAY_NAMES[i], cell * (i + 0.5f), headerMonthHeight * 0.9f, paint);
            }
            paint.setTextSize(textSizeDay);
            for (int day = 1; day <= days; day++) {
                int index = firstColumn + day - 1;
                float x = cell * (index % 7 + 0.5f);
                float y = headerMonthHeight + rowHeight * (index / 7 + 0.5f);
                Calendar c = dayOf(day);
                int textColor;
                if (isInRange(c)) {
                    paint.setColor(colorSelectedDayBackground);
                    canvas.drawCircle(x, y, selectedDayRadius, paint);
                    textColor = colorSelectedDayText;
                } else if (CalendarUtil.isSameDay(c, today)) {
                    textColor = colorCurrentDay;
                } else if (CalendarUtil.isAfterDay(today, c)) {
                    textColor = colorNormalDay; // not selectable yet
                } else {
                    textColor = colorPreviousDay;
                }
                paint.setColor(textColor);
                canvas.drawText(String.valueOf(day), x, y - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (month == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float y = event.getY() - headerMonthHeight;
                if (y >= 0) {
                    int column = (int) (event.getX() / (getWidth() / 7f));
                    int row = (int) (y / rowHeight);
                    int day = row * 7 + Math.min(column, 6) - firstColumn + 1;
                    if (day >= 1 && day <= days) {
                        onDayClick(dayOf(day));
                    }
                }
            }
            return true;
        }
    }
}
