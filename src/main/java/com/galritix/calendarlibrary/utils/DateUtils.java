package com.galritix.calendarlibrary.utils;

import java.util.Date;

public class DateUtils {
    private static final double DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Whole days from date1 to date2, negative when date2 is earlier. Rounded, so an hour of
     * daylight saving time between two midnights does not lose a day.
     */
    public static int calcDayOffset(Date date1, Date date2) {
        return (int) Math.round((date2.getTime() - date1.getTime()) / DAY_MILLIS);
    }
}
