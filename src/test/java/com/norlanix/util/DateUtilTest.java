package com.norlanix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

    private static String lastDayOf(String yearMonth) {
        // As the deposit calculator finds a month's last day: first day + 1 month - 1 day.
        Date first = DateUtil.parse("yyyy-MM-dd", yearMonth + "-1");
        return DateUtil.format("yyyy-MM-dd", DateUtil.add(3, -1, DateUtil.add(2, 1, first)));
    }

    /** Code 2 adds months and code 3 adds days, across leap years and the year's end. */
    @Test
    public void monthAndDayCodesFindTheLastDayOfAMonth() {
        assertEquals("2024-02-29", lastDayOf("2024-2"));
        assertEquals("2023-02-28", lastDayOf("2023-2"));
        assertEquals("2023-04-30", lastDayOf("2023-4"));
        assertEquals("2023-12-31", lastDayOf("2023-12"));
    }

    /** Months are 0-based, as Calendar.MONTH gives them to the reminder and the calendar. */
    @Test
    public void monthDaysTakeA0BasedMonth() {
        assertEquals(31, DateUtil.getMonthDays(2023, 0));
        assertEquals(29, DateUtil.getMonthDays(2024, 1));
        assertEquals(28, DateUtil.getMonthDays(2100, 1));
        assertEquals(30, DateUtil.getMonthDays(2023, 10));
        assertEquals(31, DateUtil.getMonthDays(2023, 11));
    }

    /** Reminders count the days from today to the due day, both at the same time of day. */
    @Test
    public void betweenDaysCountsWholeDaysForward() {
        Calendar from = Calendar.getInstance();
        from.set(2023, Calendar.DECEMBER, 30, 1, 0, 0);
        Calendar to = Calendar.getInstance();
        to.set(2024, Calendar.JANUARY, 2, 1, 0, 0);
        assertEquals(3, DateUtil.getBetweenDays(from.getTimeInMillis(), to.getTimeInMillis()));
        assertEquals(-3, DateUtil.getBetweenDays(to.getTimeInMillis(), from.getTimeInMillis()));
    }

    /** A date that doesn't parse gives null, which the deposit calculator checks for. */
    @Test
    public void unparsableDateGivesNull() {
        assertNull(DateUtil.parse("yyyy-MM-dd", "选择日期"));
        assertNull(DateUtil.parse("yyyy-MM-dd", null));
    }
}
