/*
 * JavaScript bridge for the app-recommendation WebView. The page calls showDetail, which packs its
 * arguments into a RecommendPo and opens ApplicationRecommendDetailActivity with it under the
 * "application" extra.
 */
package com.norlanix.ccl.more.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.norlanix.ccl.base.po.RecommendPo;
import com.norlanix.util.ActivityNavigator;

final class RecommondActivityRef {
	
	final ApplicationRecommondActivity activity;
	RecommondActivityRef(ApplicationRecommondActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The recommend page calls this for a tapped app: opens its detail. logo is relative to
	 * pref.sys_link_img_prefix.
	 */
	@JavascriptInterface
	public void showDetail(String title, String logo, String url, String desc, String version,
			String author, String size) {
		// Every argument is copied as received; logo is stored unprefixed, so joining it with the
		// prefix is left to whoever displays it.
		RecommendPo recommend = new RecommendPo();
		recommend.setTitle(title);
		recommend.setImageUrl(logo);
		recommend.setDownloadUrl(url);
		recommend.setContent(desc);
		recommend.setVersion(version);
		recommend.setAuthor(author);
		recommend.setSize(size);
		Bundle bundle = new Bundle();
		// putParcelable requires RecommendPo to implement Parcelable, and the detail screen must
		// read it back under the same key.
		bundle.putParcelable("application", recommend);
		ActivityNavigator.startActivityWithExtras(activity, ApplicationRecommendDetailActivity.class, bundle);
	}
	
}
