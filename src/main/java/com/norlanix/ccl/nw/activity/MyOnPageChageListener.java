/*
 * Keeps the activity in step with the ViewPager. When a page is selected, it attaches the chrome
 * client and records the page and its tab. It then builds that page's WebView on first visit, or
 * reloads it when the bank has changed.
 */
package com.norlanix.ccl.nw.activity;

import android.support.v4.view.ViewPager;

import com.norlanix.ccl.base.utils.WebViewUtils;

class MyOnPageChageListener implements ViewPager.OnPageChangeListener {
	final NetWorkListActivity activity;
	
	MyOnPageChageListener(NetWorkListActivity activity){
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
		WebViewUtils.attachChromeClient(activity.viewPager, activity.webViews, activity.handler, position);
		activity.currentPage = position;
		activity.selectTab(position);
		// webViews is pre-filled with null for both pages, so a null entry means the page was
		// never loaded and initPageWebView builds it. Otherwise the page reloads only when
		// isValueDifferent returns true for the bank id stored for that page and the current
		// bankId.
		if (activity.webViews != null && activity.webViews.size() > 0 && position<activity.webViews.size()){
			if (null == activity.webViews.get(position)){
				activity.initPageWebView(position);
			}else if(WebViewUtils.isValueDifferent(activity.pageBankIds, position, activity.bankId)){
				activity.reloadCurrentPage();
			}
		}
		
	}

}
