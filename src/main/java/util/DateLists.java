/*
 * Builds label lists for pickers: six two-hour time ranges starting at 08:00, and the next 90 days
 * as month-and-day strings.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateLists {
    public static ArrayList<String> getTimeSlots() {
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
        ArrayList<String> timeSlots = new ArrayList<>();
        String start = "08:00", end = "";
        // Each slot's end becomes the next start, so the slots run from 08:00-10:00 up to
        // 18:00-20:00.
        for (int i = 0; i < 6; i++) {
            Date date = null;
            try {
                date = fmt.parse(start);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calender = Calendar.getInstance();
            // fmt.parse gives a time on the epoch day in the default time zone. Date.toString
            // prints in that same zone, so the hour comes back exactly two later.
            calender.setTime(date);
            calender.add(Calendar.HOUR, 2);
            date = calender.getTime();
            end = date.toString();
            // Date.toString() puts "HH:mm" at characters 11 to 16.
            end = end.substring(11, 16);
            timeSlots.add(start + "-" + end);
            start = end;
        }
        return timeSlots;
    }

    public static ArrayList<String> getNextDays() {
        ArrayList<String> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM月 dd日");
        Date date = new Date();
        // The list starts with today, so it covers today and the 89 days after it.
        for (int i = 0; i < 90; i++) {
            Calendar cl = Calendar.getInstance();
            cl.setTime(date);
            list.add(format.format(cl.getTime()));
            cl.add(Calendar.DAY_OF_MONTH, 1);
            date = cl.getTime();
        }
        return list;
    }
}
