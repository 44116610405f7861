/*
 * Dialog button handler that only dismisses the dialog.
 */
package com.norlanix.ccl.base.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
