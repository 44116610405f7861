/*
 * Fixed integer ids for animation resources, read by ActivityNavigator's overridePendingTransition
 * calls. Being literals, they do not follow changes in the generated resource table and have to be
 * kept matching it by hand.
 */
package com.norlanix.util;

/**
 * Animation resource IDs.
 */
public final class AnimRes {

    public static final int anim_init = 0x7f040000;

    public static final int appear = 0x7f040001;

    public static final int attachment_delete = 0x7f040002;

    public static final int bottom_in = 0x7f040003;

    public static final int bottom_out = 0x7f040004;

    public static final int disappear = 0x7f040005;

    public static final int fade_in = 0x7f040006;

    public static final int fade_out = 0x7f040007;

    public static final int push_left_in = 0x7f040008;

    public static final int push_left_out = 0x7f040009;

    public static final int push_right_in = 0x7f04000a;

    public static final int push_right_out = 0x7f04000b;
}
