/*
 * Host callbacks for the calendar: DayPickerView reads the base date and month offset, sets the
 * title and reports when scrolling stops.
 */
package com.melvera.framework.widget.view.calendar;

import java.util.Calendar;

public interface CalendarController {
    void setSelectedDate(Calendar date);

    void setTitle(String title);

    void onDateClicked(Calendar date);

    int getFirstVisibleMonthOffset();
    void refresh();
    int getMonthOffset();
    Calendar getBaseDate();

    void onMonthScrollStopped();
}
