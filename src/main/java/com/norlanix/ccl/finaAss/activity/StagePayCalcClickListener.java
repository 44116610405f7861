/*
 * One listener serves three controls on BankCalcStagePayActivity: the bank selector, the stage
 * selector and the calculate button. Both selectors open BaseSelectListActivity under request code
 * 12 with a list and a title. The stage list is built from CreditStageDao rows for the chosen
 * bank. Calculation needs a bank and a stage chosen, where index 0 means none. It then checks the
 * amount against the rate rows for the stage and passes accepted rows to showStageResult.
 */
package com.norlanix.ccl.finaAss.activity;

import android.os.Bundle;
import android.view.View;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseSelectListActivity;
import com.norlanix.ccl.base.bank.CreditStageDao;
import com.norlanix.ccl.base.bank.CreditStageRateDao;
import com.norlanix.ccl.base.po.CreditStageRatePo;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;

final class StagePayCalcClickListener
	implements View.OnClickListener
{
	final BankCalcStagePayActivity activity;
	private ArrayList stageList;
	private String titleName;
	
	/**
	 * Leaves stageList and titleName unset; the stage button fills both before opening the
	 * selector.
	 */
	public StagePayCalcClickListener(BankCalcStagePayActivity stagepayActivity)
	{
		activity = stagepayActivity;
	}
	
	/**
	 * Takes a ready list and title used when the bank button opens the selector.
	 */
	StagePayCalcClickListener(BankCalcStagePayActivity stagepayActivity, ArrayList dataList, String selectOper)
	{
		activity = stagepayActivity;
		stageList = dataList;
		titleName = selectOper;
	}

	private void calculate()
	{
		String s = activity.amountInput.getText().toString();
		if (".".equals(s))
		{
			 ToastHelper.showShort(activity, "请您输入正常的金额!");
		}
		else
		{
			// An empty amount defaults to 10000; other text must parse as a float.
			Float amount =  Float.parseFloat("".equals(s) ? "10000" : s);
			if(amount > 1000000)
			{
				ToastHelper.showShort(activity, "亲，金额大于100W，计算器小；算了会爆浆，所以我们决定不算了，尊贵的您再写输入一个数吧。%>_<%");
			}
			else
			{
				CreditStageRateDao creditStageRateDao = new CreditStageRateDao();
				// Rate rows are looked up by the selected stage index.
				ArrayList creditStageRates = creditStageRateDao.loadByCsiId(activity.selectedStageIndex);
				if(creditStageRates != null && creditStageRates.size() > 0)
				{
					Iterator its = creditStageRates.iterator();
					while(its.hasNext())
					{
						CreditStageRatePo creditStagePo = (CreditStageRatePo) its.next();

						// 编号为4的银行按固定金额区间判断：500-6499取有上限的一行，6500以上取无上限的一行
						if(activity.selectedBankIndex == 4)
						{
							// For bank index 4, a row with a non-empty description covers 500 to
							// 6499 and a row with an empty one covers 6500 and up. For example,
							// 7000 uses the empty-description row, and the first match stops the
							// loop.
							if((amount >= 500 && amount <= 6499 && !"".equals(creditStagePo.getRateDesc())) ||
								(amount >= 6500 && "".equals(creditStagePo.getRateDesc())))
							{
								BankCalcStagePayActivity.showStageResult(activity, amount, creditStagePo);
								break;
							}
							else if(amount < 500)
							{
								// This toast repeats for each row examined while the amount is
								// below 500.
								ToastHelper.showShort(activity, "您输入的金额小于银行限定的金额下限，请重新输入");
							}
							continue;
						}
						else if(creditStagePo.getRateDesc() != null && !"".equals(creditStagePo.getRateDesc()))
						{
							// For other banks, a row with a description treats rateValue as the
							// lower bound and the description as the upper bound. For example,
							// with 600 and 5000, an amount of 8000 gets the upper-limit toast and
							// that row is skipped.
							if(!(amount >= Float.parseFloat(creditStagePo.getRateValue()) &&
									amount <= Float.parseFloat(creditStagePo.getRateDesc())))
							{
								if(amount > Float.parseFloat(creditStagePo.getRateDesc()))
								{

									ToastHelper.showShort(activity, "您输入的金额大于银行限定的金额上限，请重新输入");
								}
								if(amount < Float.parseFloat(creditStagePo.getRateValue()))
								{
									ToastHelper.showShort(activity, "您输入的金额小于银行限定的金额下限，请重新输入");
								}
								continue;
							}
						}
						else if(creditStagePo.getRateValue() != null && creditStagePo.getRateValue().trim().length() > 0 &&
								!(amount >= Integer.parseInt(creditStagePo.getRateValue())))
						{
							ToastHelper.showShort(activity, "您输入的金额小于银行限定的金额下限，请重新输入");
							continue;
						}
						// There is no break here, so every row for other banks that passes its
						// checks calls showStageResult.
						BankCalcStagePayActivity.showStageResult(activity, amount, creditStagePo);
					}
				}
			}
		}
	}
	
	private void openSelector(int viewId)
	{
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("data", stageList);
		bundle.putString("titleName", titleName);
		// The clicked view's id is passed along as selectButtonId with the list and title.
		bundle.putInt("selectButtonId", viewId);
		ActivityNavigator.startActivityForResultFade(activity, BaseSelectListActivity.class, 12, bundle);
	}

	@Override
	public final void onClick(View view)
	{
		if (view.getId() == R.id.selectbank_second_creditass)
		{
			openSelector(view.getId());
		}
		else if (view.getId() == R.id.select_stage_creditass)
		{
			// Index 0 means no bank has been picked yet.
			if(activity.selectedBankIndex != 0)
			{
				ArrayList data = CreditStageDao.queryByCsbId(activity.selectedBankIndex);
				// Stage rows for the bank are converted to selector items, and the title is
				// switched to stage selection.
				stageList = BankCalcStagePayActivity.toSelectItems(data);
				titleName = "选择期数";
				openSelector(view.getId());
			}
			else
			{
				ToastHelper.showShort(activity, "请选择银行!");
			}
		}
		else if (view.getId() == R.id.btn_stagecal_creditass)
		{
			if(activity.selectedBankIndex != 0)
			{
				// Empty and non-empty amounts take the same path, because calculate itself turns
				// an empty amount into 10000.
				if(activity.amountInput.getText() == null || "".equals(activity.amountInput.getText().toString()))
				{
					if(activity.selectedStageIndex != 0)
					{
						calculate();
					}
					else
					{
						ToastHelper.showShort(activity, "请选择分期期数!");
					}
				}
				else if(activity.selectedStageIndex != 0)
				{
					calculate();
				}
				else
				{
					ToastHelper.showShort(activity, "请选择分期期数!");
				}
			}
			else
			{
				ToastHelper.showShort(activity, "请选择银行!");
			}
		}
	}


}
