/*
 * Bridges JavaScript in the branch pages to the activity. Each call is posted to the activity's
 * handler as message 32 or 31, so the activity, not the JavaScript thread, does the work.
 */
package com.norlanix.ccl.nw.activity;

import android.webkit.JavascriptInterface;

import com.norlanix.util.MessageSender;

class Java2Js{
	final NetWorkListActivity activity;
	
	Java2Js(NetWorkListActivity activity){
		this.activity = activity;
	}
	
	//请求详细分行
	@JavascriptInterface
	public void getItem(String url){
		MessageSender.sendMessage(activity.handler, 32,"http://card.bankfinder.example:8080/android/".concat(url));
	}
	
	//刷新分行
	@JavascriptInterface
	public void get_page_count(String flag){
		MessageSender.sendMessage(activity.handler, 31,flag);
	}
}
