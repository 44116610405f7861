/*
 * Holds one int constant per layout name; the thirteen values run consecutively from 2130903112 to
 * 2130903124 in the declared order, and as compile-time constants they are copied into each class
 * that uses them, so any change needs those classes rebuilt.
 */
package com.norlanix.mimigoModule.act;

public final class LayoutIds {
	 public static final int mimigo_act_info = 2130903112;
	 public static final int mimigo_act_mimigo_list = 2130903113;
	 public static final int mimigo_act_mimigo_share_list = 2130903114;
	 public static final int mimigo_act_mimigo_share_webview = 2130903115;
	 public static final int mimigo_act_show_webview = 2130903116;
	 public static final int mimigo_item_mimigo_list = 2130903117;
	 public static final int mimigo_item_mimigo_share = 2130903118;
	 public static final int mimigo_listitem_product_comment = 2130903119;
	 public static final int mimigo_listitem_productimage = 2130903120;
	 public static final int mimigo_refresh_header = 2130903121;
	 public static final int mimigo_toast = 2130903122;
	 public static final int mimigo_view_footer_listview = 2130903123;
	 public static final int mimigo_view_waterfallitem = 2130903124;
}
