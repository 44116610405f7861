package com.norlanix.ccl.finaAss.activity;

import android.view.View;

final class StagePayBackListener
	implements View.OnClickListener
{
	final BankCalcStagePayActivity activity;

	StagePayBackListener(BankCalcStagePayActivity bankcalcstagepayactivity)
	{
		activity = bankcalcstagepayactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
