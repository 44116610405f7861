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
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Logged for every click, even offline.
		MobclickAgent.onEvent(activity, "AD_MODULE");
		if (activity.networkAvailable) {
			// position indexes activity.ads, so it must match the gallery order. The width field
			// carries the click type and the height field carries the target passed on.
			AdsPo ad = (AdsPo) activity.ads.get(position);
			int clickType = ad.getAdWidth();

			if (IndexActivity.clickTypes[0] == clickType) {
				IndexActivity.openMerchantDetail(activity, ad.getAdHeight());
			} else if (IndexActivity.clickTypes[1] == clickType) {
				IndexActivity.openPreferentialDetail(activity, ad.getAdHeight());
			}
		} else {
			ToastHelper.showShort(activity, "没有网络不能查看广告详细信息! ");
		}
	}

}
