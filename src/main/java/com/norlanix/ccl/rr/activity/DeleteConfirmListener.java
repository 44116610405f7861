/*
 * Confirm button of the delete dialog: removes the edited reminder by remindId, then finishes with
 * result 10003 so RepayRemindActivity reloads its calendar and list.
 */
package com.norlanix.ccl.rr.activity;

import android.content.DialogInterface;

final class DeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	
	DeleteConfirmListener(DeleteClickListener parent){
		this.parent=parent;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		parent.activity.remindManager.deleteById(parent.activity.remindId);
		parent.activity.setResult(10003);
		parent.activity.finish();
	}
}
