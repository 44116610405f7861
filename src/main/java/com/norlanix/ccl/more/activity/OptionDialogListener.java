package com.norlanix.ccl.more.activity;

import android.content.DialogInterface;

final class OptionDialogListener implements DialogInterface.OnClickListener {

	final MoreActivity activity;
	private final int optionIndex ;

	OptionDialogListener(MoreActivity activity, final int optionIndex) {
		this.activity = activity;
		this.optionIndex = optionIndex;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Starts the download of the version fixed at construction, ignoring which.
		dialog.dismiss();
		MoreActivity.startDownloadService(this.activity, optionIndex);
	}

}
