/*
 * RecyclerView of months driven by a CalendarController. setController installs a linear layout,
 * stacked from the end when the month offset is negative, and a DayPickerAdapter built from the
 * controller and the styled attributes. While a fling settles, each scroll step finds the month of
 * the first visible row and sets it as the controller's title; any other scroll state posts
 * onMonthScrollStopped one second later. setController must come before any scroll, since the
 * listener reads the controller.
 */
package com.melvera.framework.widget.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jalnovia.cm10085.R;

import java.util.Calendar;
import java.util.Locale;

public class DayPickerView extends RecyclerView {
    protected DayPickerAdapter adapter;
    CalendarController controller;
    private Context context;
    private RecyclerView.OnScrollListener scrollListener;
    private TypedArray attributes;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (!isInEditMode()) {
            // Skipped in the layout editor, so the adapter gets null attributes there.
            attributes = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            Handler handler = new Handler();
            boolean scrolling;

            Runnable scrollIdleRunnable = () -> onScrollIdle();

            void onScrollIdle() {
                controller.onMonthScrollStopped();
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (scrolling) {
                    RecyclerView.LayoutManager _lm = view.getLayoutManager();
                    if (_lm instanceof LinearLayoutManager) {
                        LinearLayoutManager lm = (LinearLayoutManager) _lm;
                        int firstVisiblePosition = lm.findFirstVisibleItemPosition();

                        Calendar calc = Calendar.getInstance();
                        Calendar base = controller.getBaseDate();

                        // Starts from the first of the base month; with a negative offset the
                        // first row is offset + 1 months from it, and each position adds one
                        // month. Example: offset -3 and base month June start at April, so first
                        // visible position 1 gives May.
                        calc.set(base.get(Calendar.YEAR), base.get(Calendar.MONTH), 1);
                        if (controller.getMonthOffset() < 0)
                            calc.add(Calendar.MONTH, controller.getMonthOffset() + 1);
                        calc.add(Calendar.MONTH, firstVisiblePosition);

                        int year = calc.get(Calendar.YEAR);
                        int month = calc.get(Calendar.MONTH);
                        handler.removeCallbacks(scrollIdleRunnable);
                        // Calendar months are 0-based, hence month + 1; each settling step cancels
                        // any pending stop callback.
                        controller.setTitle(String.format(Locale.CHINA, "%d年%02d月", year, month + 1));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only settling counts as scrolling, so drags don't update the title; idle and
                // dragging both post the stop callback.
                scrolling = newState == RecyclerView.SCROLL_STATE_SETTLING;
                if(!scrolling)
                    handler.postDelayed(scrollIdleRunnable, 1000);
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addOnScrollListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnScrollListener(scrollListener);
    }

    public void setController(CalendarController controller) {
        this.controller = controller;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        if(controller.getMonthOffset() < 0)
            layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);

        adapter = new DayPickerAdapter(getContext(), controller, attributes);
        setAdapter(adapter);
    }
}
