/*
 * Converts a Gregorian day to the Chinese calendar label shown under a date, using the platform
 * ChineseCalendar. On the first day of a lunar month it returns the month name, prefixed for a
 * leap month; on any other day it returns the day name.
 */
package com.galritix.calendarlibrary.utils;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * 农历：日期格下方显示的农历日，每月初一显示月份名
 */
public class Lunar {
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /**
     * month runs from 1 to 12. The platform's ChineseCalendar does the conversion; noon keeps the
     * day clear of daylight saving shifts.
     */
    public static String getLunarDate(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day, 12, 0).getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
            // ChineseCalendar.MONTH counts from 0, so it indexes MONTHS directly; a leap month
            // carries the same MONTH value as the month it repeats, so it reuses that name.
            return leap + MONTHS[lunar.get(ChineseCalendar.MONTH)];
        }
        // Lunar days run from 1 to 30, which map to DAYS indices 0 to 29.
        return DAYS[lunarDay - 1];
    }
}
