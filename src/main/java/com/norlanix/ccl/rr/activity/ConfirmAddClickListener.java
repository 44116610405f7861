/*
 * Validates the add-reminder form and, when it passes, stores a new reminder and closes the
 * screen. The checks run in order: a day must be selected, a time row must be checked, and the
 * bank must have no existing reminder on that day. Each failure shows a toast and keeps the screen
 * open.
 */
package com.norlanix.ccl.rr.activity;

import android.view.View;

import com.norlanix.util.ToastHelper;
import com.norlanix.ccl.base.bank.RepayRemindDao;

final class ConfirmAddClickListener implements View.OnClickListener {
	final RepayRemindAdd_selectimeActivity activity;

	ConfirmAddClickListener(RepayRemindAdd_selectimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.calendarView.layer.dayGrid.selectedDay <= 0) {
			ToastHelper.showShort(this.activity, "请选择每月还款日! ");
		} else if (!this.activity.timeAdapter.hasChecked()) {
			ToastHelper.showShort(this.activity, "请设置提醒时间! ");
		} else if (RepayRemindDao.hasDuplicate(this.activity.bankId,this.activity.calendarView.layer.dayGrid.selectedDay, 0)) {
			ToastHelper.showShort(this.activity, "你在"+ this.activity.calendarView.layer.dayGrid.selectedDay + "号上已经设置过"+ this.activity.bankName + "还款提醒! ");
		} else {
			// The checked row becomes the stored offset in days (row 0 saves 1, row 1 saves 3, row
			// 2 saves 5), which matches the row labels built in initLayout.
			this.activity.remindManager.insert(this.activity.bankId,
					RepayRemindDao.remindState,
					this.activity.calendarView.layer.dayGrid.selectedDay, this.activity.timeAdapter
							.getCheckedPosition() * 2 + 1);
			// Result 10003 is what RepayRemindActivity.onActivityResult checks, together with
			// request code 8, before it reloads the calendar and the list.
			activity.setResult(10003);
			activity.finish();
		}
	}
}
