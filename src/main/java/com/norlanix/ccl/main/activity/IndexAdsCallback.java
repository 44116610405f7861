/*
 * Handles the ads request result for IndexActivity. It saves the response string and clears the
 * preference asking for an ads request. It then sends message 4 so IndexMessageHandler reloads the
 * ads; failures are ignored.
 */
package com.norlanix.ccl.main.activity;

import android.util.Log;

import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ResultCallback;

final class IndexAdsCallback implements ResultCallback {
	
	final IndexActivity activity;
	
	IndexAdsCallback(IndexActivity indexActivity){
		activity = indexActivity;
	}
	
	@Override
	public final void doExceptionHandler() {

	}

	@Override
	public final void doResultHanler(String resultStr) {
		Log.i("ccl", "resultStr。。。" + resultStr);
		IndexActivity.saveAds(resultStr);
		Log.i("ccl", "更新广告完成...设置不更新广告。。。");
		PreferenceHelper.putBooleanPref(activity, "pref.isRequestAds", false);
		activity.handler.sendEmptyMessage(4);
	}

}
