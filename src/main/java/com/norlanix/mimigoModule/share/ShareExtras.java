package com.norlanix.mimigoModule.share;

/**
 * Extra keys of the share picker's result.
 */
public final class ShareExtras {
	/** [0]: the chosen platform ("sina" or "tencent") in MiMiGoShareSelectAct's 9250 result. */
	public static final String[] EXTRA_KEYS = { "share_platform" };
}
