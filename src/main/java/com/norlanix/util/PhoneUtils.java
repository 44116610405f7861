package com.norlanix.util;

import android.telephony.PhoneNumberUtils;

/**
 * Phone number helpers.
 */
public final class PhoneUtils {

    /**
     * Keeps the dialable characters (digits, +, *, #, pauses): "(010) 1234-5678" gives
     * "01012345678". Never null.
     */
    public static String normalizePhone(String phone) {
        String dialable = PhoneNumberUtils.stripSeparators(phone);
        return dialable == null ? "" : dialable;
    }
}
