package com.norlanix.ccl.base.utils;

import com.norlanix.ccl.R;

/**
 * Constants shared by the screens, services and receivers that implement this interface.
 * Directories are relative to the storage root and end in "/".
 */
public interface AppConstants {

	/** Version check; replies {"code":versionCode,"pub_info":text}. */
	String versionUrl = "http://card-api.service.example:8080/version.php";

	/** Downloaded images (bank logos, ads, recommended apps). */
	String imagesDir = "ccl/images/";

	/** Ad images, under imagesDir. */
	String adsDir = "ads/";

	/** Recommended-app icons, under imagesDir. */
	String recommendDir = "recommend/";

	/** Downloaded update packages. */
	String apkSuffix = "ccl/apk/";

	/** 眯眯购 goods images. */
	String loadImagePath = "ccl/mimigou/";

	/** Bottom bar tabs: home, offers, merchants, 眯眯购, more. Bitmaps. */
	int[] bottomIconsNormal = { R.drawable.tab_home, R.drawable.tab_preferential,
			R.drawable.tab_merchants, R.drawable.tab_mimigo, R.drawable.tab_more };

	int[] bottomIconsSelected = { R.drawable.tab_home_on, R.drawable.tab_preferential_on,
			R.drawable.tab_merchants_on, R.drawable.tab_mimigo_on, R.drawable.tab_more_on };

	/** Map bottom bar: address and phone, route, share, report. Bitmaps. */
	int[] tipIconsNormal = { R.drawable.tip_address, R.drawable.tip_route, R.drawable.tip_share,
			R.drawable.tip_report };

	int[] tipIconsSelected = { R.drawable.tip_address_on, R.drawable.tip_route_on,
			R.drawable.tip_share_on, R.drawable.tip_report_on };

	/** Home menu, in IndexMenuClickListener's order (item i + 1). */
	String[] menuTitles = { "银行优惠", "周边商户", "打折优惠", "眯眯购", "网点/ATM", "银行客服",
			"还款提醒", "理财助手", "我的收藏" };

	int[] menuIcons = { R.drawable.menu_preferential, R.drawable.menu_merchants,
			R.drawable.menu_discount, R.drawable.menu_mimigo, R.drawable.menu_network,
			R.drawable.menu_banktel, R.drawable.menu_repayremind, R.drawable.menu_finaass,
			R.drawable.menu_collection };

	String[] menuDescriptions = { "各银行信用卡优惠活动", "查找身边的刷卡商户", "商家打折信息一览",
			"精选好货网上逛", "查找附近的银行网点和ATM", "银行客服电话一键拨打", "按时提醒信用卡还款",
			"存款、贷款和分期计算", "收藏的优惠和商户" };

	/** Ad click types (tb_ads.type_id): [0] opens a merchant, [1] an offer. */
	int[] clickTypes = { 1, 2 };
}
