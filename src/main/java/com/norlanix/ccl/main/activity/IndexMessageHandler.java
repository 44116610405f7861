/*
 * Runs IndexActivity's UI updates from posted messages, dispatching on msg.what. 4 reloads ads,
 * and -9999 stores a downloaded image for one ad row. -3234239 closes dialog -2312 and reports
 * failure, and 5 advances the ad gallery. 10000 requests ads, 10001 starts the GPS receiver, and
 * -1 reports no network.
 */
package com.norlanix.ccl.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norlanix.ccl.main.adapter.AdAdapter;
import com.norlanix.util.ToastHelper;

import java.util.Map;

final class IndexMessageHandler extends Handler {
	
	final IndexActivity activity;
	
	IndexMessageHandler(IndexActivity activity){
		this.activity = activity;
	}
	
	// 首页handler处理
	@Override
	public final void handleMessage(Message msg) {

		if (msg.what == 4) {
			// 更新广告
			IndexActivity.reloadAds(activity);

		} else if (-9999 == msg.what) {
			Bundle extra = msg.getData();
			// DOWNIMG_TAG carries the ad row index as a decimal string; the value in msg.obj is
			// stored under AdAdapter key 1 of that row, then the adapter is refreshed.
			if (extra.containsKey("DOWNIMG_TAG")) {
				int tag = Integer.parseInt(extra.getString("DOWNIMG_TAG"));

				if (null != activity.adAdapter && activity.adAdapter.getCount() > 0) {

					@SuppressWarnings("unchecked")
					Map<String, Object> dataMap = (Map<String, Object>) activity.adAdapter.getItem(tag);

					dataMap.put(AdAdapter.keys[1], msg.obj.toString());

					activity.adAdapter.notifyDataSetChanged();
				}
			}

		} else if (-3234239 == msg.what) {
			activity.dismissDialog(-2312);
			ToastHelper.showShort(activity, "查看广告失败! ");

		} else if (5 == msg.what) {
			// 广告滚动
			int currentItem = activity.adGallery.getSelectedItemPosition();
			// Wraps around: with 3 items, position 2 is the last, so the gallery goes back to 0
			// and the indicator follows.
			if (currentItem < activity.adAdapter.getCount() - 1) {
				activity.adGallery.setSelection(currentItem + 1);
				IndexActivity.selectIndicator(activity, currentItem + 1);
			} else {
				activity.adGallery.setSelection(0);
				IndexActivity.selectIndicator(activity, 0);
			}
		} else if (10000 == msg.what) {
			activity.requestAds();
		} else if (10001 == msg.what) {
			activity.locationHelper.startGpsReceiver(activity.networkAvailable);

		} else if (-1 == msg.what) {
			// 网络请求失败
			IndexActivity.showToast(activity, "没有网络,请求失败!");
		}
	}
}
