package com.norlanix.util;

/**
 * View IDs in the toast layout.
 */
public final class IdRes {

    /**
     * Inlined into callers at compile time; pinned in res/values/public.xml.
     */
    public static final int image_toast = 0x7f09013e;

    public static final int text_toast = 0x7f09013f;
}
