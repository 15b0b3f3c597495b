/*
 * Checks Lunar.getLunarDate against known Chinese calendar days, and checks
 * DateUtils.calcDayOffset for sign and across month and year ends. It runs under Robolectric
 * because Lunar uses the platform ChineseCalendar.
 */
package com.galritix.calendarlibrary.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

    @Test
    public void lunarDatesOfKnownDays() {
        // The first day of a lunar month returns the month name instead of 初一.
        assertEquals("正月", Lunar.getLunarDate(2024, 2, 10));
        assertEquals("正月", Lunar.getLunarDate(2026, 2, 17));
        assertEquals("三十", Lunar.getLunarDate(2024, 2, 9));
        assertEquals("初二", Lunar.getLunarDate(2024, 2, 11));
        assertEquals("十五", Lunar.getLunarDate(2024, 2, 24));
        assertEquals("六月", Lunar.getLunarDate(2025, 6, 25));
        // The leap sixth month of 2025 starts on this day, so the 闰 prefix is expected.
        assertEquals("闰六月", Lunar.getLunarDate(2025, 7, 25));
        assertEquals("廿九", Lunar.getLunarDate(2025, 8, 22));
        assertEquals("冬月", Lunar.getLunarDate(1900, 12, 22));
    }

    @Test
    public void dayOffsetIsSignedAcrossMonthAndYearEnds() {
        // Built as the calendar view builds them: new Date(year, month, day).
        assertEquals(1, DateUtils.calcDayOffset(new Date(124, 0, 31), new Date(124, 1, 1)));
        assertEquals(-1, DateUtils.calcDayOffset(new Date(124, 1, 1), new Date(124, 0, 31)));
        assertEquals(1, DateUtils.calcDayOffset(new Date(124, 11, 31), new Date(125, 0, 1)));
        // Date counts years from 1900, so 124 is 2024; going back from 2025-01-01 to 2024-01-01
        // spans leap year 2024, which gives -366.
        assertEquals(-366, DateUtils.calcDayOffset(new Date(125, 0, 1), new Date(124, 0, 1)));
        assertEquals(0, DateUtils.calcDayOffset(new Date(124, 2, 31), new Date(124, 2, 31)));
    }
}
