/*
 * Negative button of the delete confirmation dialog; it only dismisses the dialog, so the reminder
 * is kept and the edit screen stays open.
 */
package com.norlanix.ccl.rr.activity;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	
	final DeleteClickListener parent;
	
	DeleteCancelListener(DeleteClickListener parent){
		this.parent=parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
