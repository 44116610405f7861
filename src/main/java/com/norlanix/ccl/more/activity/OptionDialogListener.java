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
		// Applies the option index fixed at construction, ignoring which, and then rebuilds the
		// default view.
		dialog.dismiss();
		OptionDialogListener.this.activity.applyOption(optionIndex);
		MoreActivity.initDefaultViewBy(this.activity);
	}

}
