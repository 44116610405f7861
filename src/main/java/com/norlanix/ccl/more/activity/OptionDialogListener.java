/*
 * Download-confirm button handler. It dismisses its dialog and asks MoreActivity to start the
 * download service for the versionCode captured when the listener was built.
 */
package com.norlanix.ccl.more.activity;

import android.content.DialogInterface;

final class OptionDialogListener implements DialogInterface.OnClickListener {

	final MoreActivity activity;
	/**
	 * Passed unchanged to startDownloadService.
	 */
	private final int versionCode ;

	OptionDialogListener(MoreActivity activity, final int versionCode) {
		this.activity = activity;
		this.versionCode = versionCode;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Starts the download of the version fixed at construction, ignoring which.
		dialog.dismiss();
		MoreActivity.startDownloadService(this.activity, versionCode);
	}

}
