/*
 * Reacts to swipes in the offers pager. It records the selected page, and when the saved location
 * flag is set it marks the tab, then loads that page's WebView the first time or reloads it if
 * bank or city changed since it loaded; otherwise it restarts city location.
 */
package com.norlanix.ccl.preferential.activity;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.norlanix.util.PreferenceHelper;
import com.norlanix.ccl.base.utils.WebViewUtils;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final PreferentialActivity activity;
	PageChangeListener(PreferentialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		if (PreferenceHelper.getBooleanPref(activity,
				"pref.helplocation_issuccess")) {
			WebViewUtils.attachChromeClient(
					activity.pager, activity.webViews, activity.handler, position);
			activity.navigator.selectIndex(position); //一级页面当前卡片标记
			if (activity.webViews != null && activity.webViews.size() > 0) {
				if (position < activity.webViews.size()) {
					WebView webview = (WebView) activity.webViews.get(position);
					// initPages stores null for every page, so null means never loaded.
					if (webview == null) {
						activity.loadWebPage(position);
					} else {
						boolean bankChanged = WebViewUtils.isValueDifferent(activity.webBankIds,
								position, activity.bankId);
						boolean cityChanged = WebViewUtils.isValueDifferent(activity.webCityIds,
								position, activity.cityId);
						// Each page's ids were recorded when it last loaded, and a change in
						// either makes it stale; reloadPage acts on currentPage, which already
						// equals position here.
						if (bankChanged || cityChanged) {
							activity.reloadPage();
						}
					}
				}
			}
		} else { //城市定位失败
			activity.locateCity();
		}
	}

}
