/*
 * Fixed drawable ids; ToastHelper uses icon_info and icon_error as toast icon backgrounds.
 */
package com.norlanix.util;

/**
 * Drawable resource IDs.
 */
public final class DrawableRes {

    public static final int bg_toast = 0x7f02005c;

    public static final int icon_error = 0x7f0200eb;

    public static final int icon_info = 0x7f0200ed;
}
