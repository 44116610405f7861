package com.norlanix.ccl.main.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.base.po.AdsPo;
import com.norlanix.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

final class IndexAdClickListener implements AdapterView.OnItemClickListener{
	
	final IndexActivity activity;
	
	IndexAdClickListener(IndexActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		// Logged for every click, even offline.
		MobclickAgent.onEvent(activity, "AD_MODULE");
		if (activity.networkAvailable) {
			// arg2 indexes activity.ads, so it must match the gallery order. The width field
			// carries the click type and the height field carries the target passed on.
			AdsPo map = (AdsPo) activity.ads.get(arg2);
			int clickType = map.getAdWidth();

			if (IndexActivity.clickTypes[0] == clickType) {
				IndexActivity.openMerchantDetail(activity, map.getAdHeight());
			} else if (IndexActivity.clickTypes[1] == clickType) {
				IndexActivity.openPreferentialDetail(activity, map.getAdHeight());
			} else {
				int[] otherTypes = IndexActivity.clickTypes;
			}
		} else {
			ToastHelper.showShort(activity, "没有网络不能查看广告详细信息! ");
		}
	}

}
