/*
 * Handler that turns cache-clearing messages into UI steps. Message 42 shows activity dialog 1,
 * and message 43 dismisses it and then calls onCacheCleared; other codes are ignored.
 */
package com.norlanix.ccl.more.activity;

import android.os.Handler;
import android.os.Message;

final class MoreDialogHandler extends Handler {
	final MoreActivity activity;
	MoreDialogHandler(MoreActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(final Message msg) {
		if (42 == msg.what ) {
			this.activity.showDialog(1);
		}
		else if (43 == msg.what ) {
			this.activity.dismissDialog(1);
			this.activity.onCacheCleared();
		}
	}

}
