/*
 * Dismisses IndexActivity's dialog -2312 when the user cancels it; IndexMessageHandler dismisses
 * the same id when viewing an ad fails.
 */
package com.norlanix.ccl.main.activity;

import android.content.DialogInterface;

final class IndexDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final IndexActivity activity;
	
	IndexDialogCancelListener(IndexActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.dismissDialog(-2312);
	}
}
