/*
 * Gives each view name an int constant; as in the other id classes, the values are compile-time
 * constants inlined into callers, so edits here reach other classes only when those are
 * recompiled.
 */
package com.norlanix.mimigoModule.act;

public final class ViewIds {
	 /**
	  * Fields are sorted by name, so neighbouring lines do not carry neighbouring values; for
	  * example btn_close is 2131296562 while btn_radio is 2131296567.
	  */
	 public static final int btn_close = 2131296562;
	 public static final int btn_radio = 2131296567;
	 public static final int content_listitem_produce_comment = 2131296529;
	 public static final int contentpanel = 2131296545;
	 public static final int footerview = 2131296576;
	 public static final int icon_dialogtitlebar = 2131296385;
	 public static final int image_listitem_productdetail = 2131296530;
	 public static final int image_loading = 2131296341;
	 public static final int image_loading_footer = 2131296578;
	 public static final int image_productdetail = 2131296547;
	 public static final int image_toast = 2131296574;
	 public static final int image_view_waterfallitem = 2131296579;
	 public static final int imagelist_productdetail = 2131296555;
	 public static final int imageview_listitem_produce_comment = 2131296527;
	 public static final int imageview_listitem_productimage = 2131296569;
	 public static final int layout_bg = 2131296561;
	 public static final int layout_comment_productdetail = 2131296553;
	 public static final int layout_item = 2131296533;
	 public static final int layout_title = 2131296347;
	 public static final int listview_list = 2131296563;
	 /**
	  * mimigo_text_loading here is 2131296560, a different value from
	  * StringIds.mimigo_text_loading (2131165184); the classes are separate namespaces, so the
	  * same field name must be read through the right class.
	  */
	 public static final int mimigo_image_loading = 2131296559;
	 public static final int mimigo_pull_refresh_view_productlist = 2131296556;
	 public static final int mimigo_text_loading = 2131296560;
	 public static final int price_listitem_productdetail = 2131296531;
	 /**
	  * The four pull_to_refresh_ fields use 2131296570 to 2131296573, ordered header, progress,
	  * image, text by value.
	  */
	 public static final int pull_to_refresh_header = 2131296570;
	 public static final int pull_to_refresh_image = 2131296572;
	 public static final int pull_to_refresh_progress = 2131296571;
	 public static final int pull_to_refresh_text = 2131296573;
	 public static final int scrollview = 2131296546;
	 public static final int slide1_productdetail = 2131296552;
	 public static final int text_content = 2131296566;
	 /**
	  * text_loading (2131296342) and text_loading_footer (2131296577) are separate ids from
	  * mimigo_text_loading, so lookups must name the exact field.
	  */
	 public static final int text_loading = 2131296342;
	 public static final int text_loading_comment_productdetail = 2131296554;
	 public static final int text_loading_footer = 2131296577;
	 public static final int text_title = 2131296335;
	 public static final int text_titlebar = 2131296564;
	 public static final int text_toast = 2131296575;
	 public static final int text_view_waterfallitem = 2131296580;
	 public static final int textcomment_productdetail = 2131296550;
	 public static final int textlike_productdetail = 2131296549;
	 public static final int textprice_productdetail = 2131296551;
	 public static final int timestr_listitem_produce_comment = 2131296528;
	 public static final int titbar_dialog = 2131296384;
	 public static final int title_listitem_produce_comment = 2131296568;
	 public static final int title_listitem_productdetail = 2131296532;
	 public static final int title_productdetail = 2131296548;
	 public static final int waterFallScrollView_container = 2131296558;
	 public static final int waterFallScrollView_productlist = 2131296557;
	 public static final int webview_mimigo_share = 2131296565;
	 public static final int webview_showeb = 2131296483;
}
