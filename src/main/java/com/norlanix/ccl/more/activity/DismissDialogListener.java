/*
 * Dialog button handler that closes whichever dialog it is attached to, using the dialog argument
 * rather than any activity field.
 */
package com.norlanix.ccl.more.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final MoreActivity activity;
	DismissDialogListener(MoreActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
