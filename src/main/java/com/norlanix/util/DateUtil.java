package com.norlanix.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date parsing, formatting and arithmetic.
 */
public final class DateUtil {

    /** Returns null when the text does not parse. */
    public static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Adds n units to a copy of the date. The field codes are Calendar's (1 year, 2 month)
     * except 3, which means day.
     */
    public static Date add(int field, int n, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field == 3 ? Calendar.DAY_OF_MONTH : field, n);
        return calendar.getTime();
    }

    /** Days in the month; the month is 0-based. */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whole days from one instant to another (negative when to is earlier), rounded so that a
     * daylight-saving shift between the two does not lose a day.
     */
    public static int getBetweenDays(long from, long to) {
        return (int) Math.round((to - from) / 86400000.0);
    }
}
