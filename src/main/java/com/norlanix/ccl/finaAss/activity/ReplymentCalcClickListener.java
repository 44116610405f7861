/*
 * Validates the amount and monthly-payment inputs, then starts CreditReplymentActivity with
 * "total" and "perMon" under request code 1. An empty field defaults to 10000 or 1000.
 */
package com.norlanix.ccl.finaAss.activity;

import android.os.Bundle;
import android.view.View;

import com.norlanix.ccl.R;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.ToastHelper;

final class ReplymentCalcClickListener
	implements View.OnClickListener
{
	final BankCalcReplymentActivity activity;

	ReplymentCalcClickListener(BankCalcReplymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		String amount, monthly;
		Bundle bundle;
		amount = activity.amountInput.getText().toString();
		monthly = activity.monthlyInput.getText().toString();
		float amt = 10000;
		float mon = 1000;
		// A lone "." is rejected first because parseFloat would throw on it.
		if (".".equals(amount) || ".".equals(monthly))
		{
			ToastHelper.showShort(activity, "请您输入正常的金额!");
		}
		else
		{
			if("".equals(amount))
			{
				amt = 10000;
			}
			else
			{
				amt = Float.parseFloat(amount);
			}
			// Amounts above 1,000,000 only show a toast and start nothing.
			if(amt > 1000000)
			{
				ToastHelper.showShort(activity, "亲，金额大于100W，计算器小；算了会爆浆，所以我们决定不算了，尊贵的您再写输入一个数。%>_<%");
			}
			else 
			{
				if("".equals(monthly))
				{
					mon = 1000;
				}
				else
				{
					mon = Float.parseFloat(monthly);
				}
				// Payment is capped at the amount, so the schedule has at most one regular month.
				if(mon > amt)
				{
					mon = amt;
				}
				// A ratio above 10 raises the payment to a tenth of the amount, so 10000 with 500
				// gives 20, and 1000 is sent instead.
				if(amt/mon > 10)
				{
					ToastHelper.showShort(activity, activity.getString(R.string.creditass_input_error_tip));
					mon = (float)(amt/10.0);
				}
				bundle = new Bundle();
				bundle.putFloat("total", amt);
				bundle.putFloat("perMon", mon);
				ActivityNavigator.startActivityForResultFade(activity, CreditReplymentActivity.class, 1, bundle);
			}
		}
	}
}
