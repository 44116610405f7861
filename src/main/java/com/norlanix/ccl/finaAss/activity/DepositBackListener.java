/*
 * Click listener that closes its BankDepositCalcActivity by finishing it, without setting a
 * result.
 */
package com.norlanix.ccl.finaAss.activity;

import android.view.View;

final class DepositBackListener
	implements View.OnClickListener
{
	final BankDepositCalcActivity activity;

	DepositBackListener(BankDepositCalcActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
