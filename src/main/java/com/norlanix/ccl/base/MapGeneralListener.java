/*
 * Receives map SDK callbacks and shows short toasts through the stored application context: every
 * network-state callback shows a network error, and a permission callback with code 300 asks for a
 * correct key.
 */
package com.norlanix.ccl.base;

import android.util.Log;

import com.baidu.mapapi.MKGeneralListener;
import com.norlanix.util.ToastHelper;

final class MapGeneralListener implements MKGeneralListener {

	@Override
	public final void onGetNetworkState(int ierror) {
		Log.i("BaseApplication", "onGetNetworkState....ierror: " + ierror);
		ToastHelper.showShort(BaseApplication.application.getApplicationContext(), "您的网络出错啦！");
	}

	@Override
	public final void onGetPermissionState(int iError) {
		if (iError == 300) {
			ToastHelper.showShort(BaseApplication.application.getApplicationContext(), "请在BaseApplication.java文件输入正确的授权Key！");
		}
	}
}
