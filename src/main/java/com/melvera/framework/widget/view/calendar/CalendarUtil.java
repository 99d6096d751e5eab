/*
 * Static day-level helpers on java.util.Calendar: date comparisons that look only at year, month
 * and day of month, a month-length table, and shifts to week or month boundaries. Each to...
 * method changes the Calendar passed in and returns that same object, so callers who need the
 * original must pass a copy.
 */
package com.melvera.framework.widget.view.calendar;

import java.util.Calendar;

public class CalendarUtil {
    public static boolean isSameDay(Calendar calendar, Calendar selected) {
        // Time of day is ignored; either argument null gives false.
        return calendar != null && selected != null && calendar.get(Calendar.YEAR) == selected.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == selected.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == selected.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当dayToCompare早于day（按日比较）时返回true
     */
    public static boolean isBeforeDay(Calendar day, Calendar dayToCompare) {
        // Returns true only when day is a later date than dayToCompare: the 10th against the 9th
        // of the same month gives true, while the same date or a null argument gives false.
        if (day != null && dayToCompare != null) {
            if (day.get(Calendar.YEAR) > dayToCompare.get(Calendar.YEAR))
                return true;
            if (day.get(Calendar.YEAR) < dayToCompare.get(Calendar.YEAR))
                return false;
            if (day.get(Calendar.MONTH) > dayToCompare.get(Calendar.MONTH))
                return true;
            if (day.get(Calendar.MONTH) < dayToCompare.get(Calendar.MONTH))
                return false;
            if (day.get(Calendar.DAY_OF_MONTH) <= dayToCompare.get(Calendar.DAY_OF_MONTH))
                return false;
            return true;
        }
        return false;
    }

    /**
     * 当dayToCompare晚于day（按日比较）时返回true
     */
    public static boolean isAfterDay(Calendar day, Calendar dayToCompare) {
        // Mirror of isBeforeDay: true only when day is an earlier date than dayToCompare; the same
        // date or a null argument gives false.
        if (day != null && dayToCompare != null) {
            if (day.get(Calendar.YEAR) < dayToCompare.get(Calendar.YEAR))
                return true;
            if (day.get(Calendar.YEAR) > dayToCompare.get(Calendar.YEAR))
                return false;
            if (day.get(Calendar.MONTH) < dayToCompare.get(Calendar.MONTH))
                return true;
            if (day.get(Calendar.MONTH) > dayToCompare.get(Calendar.MONTH))
                return false;
            if (day.get(Calendar.DAY_OF_MONTH) >= dayToCompare.get(Calendar.DAY_OF_MONTH))
                return false;
            return true;
        }
        return false;
    }

    public static int getDaysInMonth(int month, int year) {
        // month uses Calendar's 0-based constants, so 12 throws. A year divisible by 100 but not
        // by 400 gets a 28-day February.
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0
                        ? 29
                        : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    public static Calendar toMondayOfWeek(Calendar cal) {
        int day = cal.get(Calendar.DAY_OF_WEEK);
        day -= 1;
        // DAY_OF_WEEK runs Sunday 1 to Saturday 7; after subtracting one, Sunday becomes 7 so
        // weeks run Monday to Sunday. Wednesday gives 3 and moves back 2 days; Sunday moves back
        // 6.
        day = day != 0 ? day : 7;
        cal.add(Calendar.DATE, -day + 1);
        return cal;
    }

    public static Calendar toSundayOfWeek(Calendar cal) {
        int day = cal.get(Calendar.DAY_OF_WEEK);
        day -= 1;
        day = day != 0 ? day : 7;
        // One day further back than toMondayOfWeek, landing on the Sunday before this week's
        // Monday: Monday moves back 1 day, Sunday back 7.
        cal.add(Calendar.DATE, -day);
        return cal;
    }

    public static Calendar toMondayOfPreviousWeek(Calendar cal) {
        toMondayOfWeek(cal);
        cal.add(Calendar.DATE, -7);
        return cal;
    }

    public static Calendar toFirstDayOfMonth(Calendar cal) {
        cal.set(Calendar.DATE, 1);
        return cal;
    }

    public static Calendar toFirstDayOfPreviousMonth(Calendar cal) {
        cal.set(Calendar.DATE, 1);
        cal.add(Calendar.MONTH, -1);
        return cal;
    }

    public static Calendar toLastDayOfPreviousMonth(Calendar cal) {
        cal.set(Calendar.DATE, 1);
        // Day 1 minus one day lets Calendar supply the month length: any day in March gives the
        // 28th or 29th of February.
        cal.add(Calendar.DATE, -1);
        return cal;
    }
}
