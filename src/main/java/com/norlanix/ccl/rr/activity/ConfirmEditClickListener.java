/*
 * Runs the same validation chain as adding a reminder. On success it updates the existing reminder
 * identified by remindId instead of inserting one, then finishes with result 10003 so the calling
 * list reloads.
 */
package com.norlanix.ccl.rr.activity;

import android.view.View;

import com.norlanix.util.ToastHelper;
import com.norlanix.ccl.base.bank.RepayRemindDao;

final class ConfirmEditClickListener implements View.OnClickListener {
	final RepayRemindAdd_selectimeActivity activity;

	ConfirmEditClickListener(RepayRemindAdd_selectimeActivity activity) {
		this.activity = activity;
	}

	// 获取选择的日期+如果其他地方存在提示
	@Override
	public final void onClick(View v) {
		if (this.activity.calendarView.layer.dayGrid.selectedDay <= 0) {
			ToastHelper.showShort(this.activity, "请选择每月还款日! ");
		} else if (!this.activity.timeAdapter.hasChecked()) {
			ToastHelper.showShort(this.activity, "请设置提醒时间! ");
		} else if (RepayRemindDao.hasDuplicate(this.activity.bankId,this.activity.calendarView.layer.dayGrid.selectedDay, this.activity.remindId)) {
			ToastHelper.showShort(this.activity, "你在"+ this.activity.calendarView.layer.dayGrid.selectedDay + "号上已经设置过"+ this.activity.bankName + "还款提醒! ");
		} else {
			// The offset is stored as checkedPosition*2+1, so checking the third row saves 5.
			this.activity.remindManager.updateRemind(this.activity.remindId,
					RepayRemindDao.remindState,
					this.activity.calendarView.layer.dayGrid.selectedDay, this.activity.timeAdapter
							.getCheckedPosition() * 2 + 1);
			activity.setResult(10003);
			activity.finish();
		}
	}
}
