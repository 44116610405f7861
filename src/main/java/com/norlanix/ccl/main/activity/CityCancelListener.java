/*
 * Closes SelectCityActivity when its progress dialog is cancelled; this listener sets no result of
 * its own.
 */
package com.norlanix.ccl.main.activity;

import android.content.DialogInterface;

final class CityCancelListener implements DialogInterface.OnCancelListener{
	
	final SelectCityActivity activity;
	
	CityCancelListener(SelectCityActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
