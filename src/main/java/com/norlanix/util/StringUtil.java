package com.norlanix.util;

/**
 * String checks.
 */
public final class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** True for null or a string of whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True for a string holding more than whitespace. */
    public static boolean isValid(String s) {
        return !isBlank(s);
    }
}
