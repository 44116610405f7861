/*
 * Asks for confirmation before deleting a reminder. It shows an alert that names the bank, with a
 * confirm button wired to DeleteConfirmListener and a cancel button that only dismisses the alert.
 */
package com.norlanix.ccl.rr.activity;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final RepayRemindAdd_selectimeActivity activity;

	DeleteClickListener(RepayRemindAdd_selectimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle(
				"提示信息").setMessage(
				"确定要删除"
						+ this.activity.bankName
						+ "的还款提醒? ").setNeutralButton(
				"确定",
				new DeleteConfirmListener(this)).setNegativeButton(
				"取消",
				new DeleteCancelListener(this)).show();
	}
}
