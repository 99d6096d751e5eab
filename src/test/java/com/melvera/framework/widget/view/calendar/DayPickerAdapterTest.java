package com.melvera.framework.widget.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The history date picker's month list: six months back to the current one, a first tap starts
 * a range, a second one ends it, and a span over two months is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DayPickerAdapterTest {

    static class Controller implements CalendarController {
        final List<String> events = new ArrayList<>();
        final Calendar base;

        Controller(Calendar base) {
            this.base = base;
        }

        @Override public void setSelectedDate(Calendar date) { events.add("end " + key(date)); }
        @Override public void setTitle(String title) { }
        @Override public void onDateClicked(Calendar date) { events.add("start " + key(date)); }
        @Override public int getFirstVisibleMonthOffset() { return 2; }
        @Override public void refresh() { events.add("refresh"); }
        @Override public int getMonthOffset() { return -6; }
        @Override public Calendar getBaseDate() { return base; }
        @Override public void onMonthScrollStopped() { }
    }

    static String key(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    private static TextView cell(DayPickerAdapter.MonthHolder holder, int day) {
        for (TextView cell : holder.days)
            if (String.valueOf(day).equals(cell.getText().toString()))
                return cell;
        throw new AssertionError("no day " + day);
    }

    @Test
    public void picksARangeWithinTwoMonths() {
        Controller controller = new Controller(Calendar.getInstance());
        DayPickerAdapter adapter = new DayPickerAdapter(RuntimeEnvironment.getApplication(), controller, null);
        assertEquals(6, adapter.getItemCount());
        Calendar now = Calendar.getInstance();
        DayPickerAdapter.MonthHolder last = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(last, 5);
        assertEquals(String.format("%d年%02d月", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), last.title.getText().toString());
        DayPickerAdapter.MonthHolder first = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(first, 0);

        // A day of five months ago, then today: more than two months, refused.
        cell(first, 1).performClick();
        cell(last, now.get(Calendar.DAY_OF_MONTH)).performClick();
        Calendar start = (Calendar) now.clone();
        start.add(Calendar.MONTH, -5);
        start.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals("start " + key(start), controller.events.get(0));
        assertEquals("refresh", controller.events.get(1));

        // Day 1 of this month, then today: accepted.
        adapter.onBindViewHolder(last, 5);
        cell(last, 1).performClick();
        adapter.onBindViewHolder(last, 5);
        cell(last, now.get(Calendar.DAY_OF_MONTH)).performClick();
        Calendar monthStart = (Calendar) now.clone();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals("start " + key(monthStart), controller.events.get(2));
        assertEquals("end " + key(now), controller.events.get(controller.events.size() - 1));
    }

    @Test
    public void daysAfterTodayAreNotPicked() {
        Controller controller = new Controller(Calendar.getInstance());
        DayPickerAdapter adapter = new DayPickerAdapter(RuntimeEnvironment.getApplication(), controller, null);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(!adapter.isSelectable(tomorrow));
        assertTrue(adapter.isSelectable(Calendar.getInstance()));
    }
}
