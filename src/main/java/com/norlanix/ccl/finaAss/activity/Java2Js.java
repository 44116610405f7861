/*
 * Methods page script may call. WebView runs them off the main thread, so getTool posts the type
 * as message 37 to the activity's handler.
 */
package com.norlanix.ccl.finaAss.activity;

import android.webkit.JavascriptInterface;

import com.norlanix.util.MessageSender;

/**
 * 供网页js调用的接口
 */
class Java2Js
{

	final FinaAssActivity activity;

	Java2Js(FinaAssActivity finaAssActivity)
	{
		activity = finaAssActivity;
	}

	@JavascriptInterface
	public void getTool(final String type)
	{
		MessageSender.send(activity.messageHandler, 37, type);
	}
}
