/*
 * Handles version-check results by message code. For 47 it removes dialog -524961 and shows the
 * new-version dialog, using the server code from arg1 and the release notes from obj. For -4561 it
 * removes that dialog and shows a toast. For 8 it shows msg.obj's text as a toast.
 */
package com.norlanix.ccl.more.activity;

import android.os.Handler;
import android.os.Message;

import com.norlanix.util.ToastHelper;

final class MoreMessageHandler extends Handler {

	final MoreActivity activity ;
	MoreMessageHandler(MoreActivity activity ) {
		this.activity = activity ; 
	}
	@Override
	public final void handleMessage(final Message msg) {
		if (47 == msg.what) {
			final String releaseNotes = (String) msg.obj;
			this.activity.removeDialog(-524961);
			MoreActivity.showNewVersionDialog(activity, msg.arg1, releaseNotes);

		} else if (-4561 == msg.what) {
			this.activity.removeDialog(-524961);
			ToastHelper.showShort(activity, "已经是最近版本了。");
		} 
		else if (8 == msg.what){
			// msg.obj must be non-null here, because toString is called on it directly.
			ToastHelper.showShort(activity,  msg.obj.toString());
		}
	}



}
