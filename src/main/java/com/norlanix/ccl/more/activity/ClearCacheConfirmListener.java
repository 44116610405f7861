/*
 * Confirm-button handler of the clear-cache dialog. It closes the dialog, posts message 42 to the
 * activity's cacheHandler, then hands the file deletion to a new ClearCacheThread.
 */
package com.norlanix.ccl.more.activity;

import android.content.DialogInterface;

final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	ClearCacheConfirmListener(MoreItemClickListener owner){
		this.owner = owner;
	}
	final MoreItemClickListener owner;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.updateDialog.dismiss();
		// Message 42 is posted before the thread starts, so it is queued ahead of the message 43
		// that the thread sends when it finishes.
		this.owner.activity.cacheHandler.sendEmptyMessage(42);
		new ClearCacheThread(this).start();
	}

}
