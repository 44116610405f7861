package com.norlanix.util;

/**
 * Layout resource IDs.
 */
public final class LayoutRes {

    /**
     * Inlined into callers at compile time; pinned in res/values/public.xml.
     */
    public static final int toast = 0x7f030055;
}
