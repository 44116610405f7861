/*
 * Click listener that closes its BankCalcStagePayActivity by finishing it, without setting a
 * result.
 */
package com.norlanix.ccl.finaAss.activity;

import android.view.View;

final class StagePayBackListener
	implements View.OnClickListener
{
	final BankCalcStagePayActivity activity;

	StagePayBackListener(BankCalcStagePayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
