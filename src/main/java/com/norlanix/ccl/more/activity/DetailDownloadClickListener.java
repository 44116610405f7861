/*
 * Handles the detail screen's download button by opening the recommendation's download URL in an
 * ACTION_VIEW intent.
 */
package com.norlanix.ccl.more.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlanix.util.ToastHelper;

final class DetailDownloadClickListener implements View.OnClickListener {
final ApplicationRecommendDetailActivity activity;
	DetailDownloadClickListener(ApplicationRecommendDetailActivity activity) {
		this.activity = activity;
	}
	/**
	 * Opens the download link in a browser.
	 */
	@Override
	public final void onClick(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(activity.recommend.getDownloadUrl()));
			// Launched with request code 0; if no app handles the intent,
			// ActivityNotFoundException is caught and a short toast explains that no browser is
			// installed.
			activity.startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException e) {
			ToastHelper.showShort(activity, "您没有安装浏览器,不能下载");
		}
	}
}
