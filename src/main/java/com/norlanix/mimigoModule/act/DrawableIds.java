/*
 * Names drawable entries by int constants so other code can refer to them without literal numbers.
 * Each field is a public static final int with a constant initializer, so Java copies its value
 * into every class that reads it at compile time; a changed number here reaches those classes only
 * after they are recompiled.
 */
package com.norlanix.mimigoModule.act;

public final class DrawableIds {
	 /**
	  * The two ic_ entries stand apart from the mimigo_ block, whose values rise by exactly one
	  * per field in the declared order, from 2130837791 to 2130837830.
	  */
	 public static final int ic_action_search = 2130837728;
	 public static final int ic_launcher = 2130837730;
	 public static final int mimigo_bg_comment = 2130837791;
	 public static final int mimigo_bg_foot_loading = 2130837792;
	 public static final int mimigo_bg_image = 2130837793;
	 public static final int mimigo_bg_image_nor = 2130837794;
	 public static final int mimigo_bg_image_on = 2130837795;
	 public static final int mimigo_bg_item_3 = 2130837796;
	 public static final int mimigo_bg_like = 2130837797;
	 public static final int mimigo_bg_listitem_tran_smal = 2130837798;
	 public static final int mimigo_bg_price1 = 2130837799;
	 public static final int mimigo_bg_price_corner = 2130837800;
	 public static final int mimigo_bg_productdetail_panel = 2130837801;
	 public static final int mimigo_bg_slide2 = 2130837802;
	 public static final int mimigo_bg_toast = 2130837803;
	 public static final int mimigo_btn_close = 2130837804;
	 public static final int mimigo_btn_close_nor = 2130837805;
	 public static final int mimigo_btn_close_on = 2130837806;
	 public static final int mimigo_btn_purchase = 2130837807;
	 public static final int mimigo_btn_purchase_nor = 2130837808;
	 public static final int mimigo_btn_purchase_on = 2130837809;
	 public static final int mimigo_btn_radio = 2130837810;
	 public static final int mimigo_btn_radio_on = 2130837811;
	 public static final int mimigo_ic_pulltorefresh_arrow = 2130837812;
	 public static final int mimigo_ic_pulltorefresh_arrow_up = 2130837813;
	 public static final int mimigo_icon_dialog = 2130837814;
	 public static final int mimigo_icon_error = 2130837815;
	 public static final int mimigo_icon_info = 2130837816;
	 public static final int mimigo_image_refresh = 2130837817;
	 public static final int mimigo_line_divider = 2130837818;
	 public static final int mimigo_loading140 = 2130837819;
	 public static final int mimigo_loading30 = 2130837820;
	 public static final int mimigo_loading50 = 2130837821;
	 /**
	  * The eight numbered loading frames hold consecutive values 2130837822 to 2130837829, so
	  * frame n equals mimigo_loading_01 plus n minus 1.
	  */
	 public static final int mimigo_loading_01 = 2130837822;
	 public static final int mimigo_loading_02 = 2130837823;
	 public static final int mimigo_loading_03 = 2130837824;
	 public static final int mimigo_loading_04 = 2130837825;
	 public static final int mimigo_loading_05 = 2130837826;
	 public static final int mimigo_loading_06 = 2130837827;
	 public static final int mimigo_loading_07 = 2130837828;
	 public static final int mimigo_loading_08 = 2130837829;
	 public static final int mimigo_loading_default = 2130837830;
}
