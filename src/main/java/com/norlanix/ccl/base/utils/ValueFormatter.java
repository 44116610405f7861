/*
 * Formats an int as text, with the caller's default for zero: 0 gives def and 7 gives "7".
 */
package com.norlanix.ccl.base.utils;

public final class ValueFormatter implements AppConstants {

    public static String valueOrDefault(int value, String def) {
         if (value == 0)
            return def;
        return String.valueOf(value);
    }

}
