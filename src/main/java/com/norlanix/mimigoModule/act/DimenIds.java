package com.norlanix.mimigoModule.act;

/**
 * Fixed dimen ids, pinned in res/values/public.xml like the other *Ids holders.
 */
public final class DimenIds {
	 public static final int mimigo_dip_40 = 2131099648;
	 public static final int mimigo_width_product_imagelist = 2131099649;
}
