/*
 * Dismisses the activity's updateDialog when the cancel button of the clear-cache confirmation is
 * pressed, leaving the cache untouched.
 */
package com.norlanix.ccl.more.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	CancelDialogListener(MoreItemClickListener owner){
		this.owner = owner;
	}
	final MoreItemClickListener owner;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.updateDialog.dismiss();
	}
}
