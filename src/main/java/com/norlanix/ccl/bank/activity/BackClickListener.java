/*
 * Click handler that closes the given bank picker activity by calling finish directly, so no
 * result is set.
 */
package com.norlanix.ccl.bank.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final CommonSelectBankActivity activity;
	
	BackClickListener(CommonSelectBankActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
        activity.finish();
	}
	
}
