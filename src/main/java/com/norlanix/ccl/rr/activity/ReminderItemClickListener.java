/*
 * Opens the edit screen for a tapped reminder. It takes the reminder at the tapped position,
 * resolves its bank, and passes the bank and reminder fields in a bundle that
 * RepayRemindAdd_selectimeActivity.onRefresh reads back.
 */
package com.norlanix.ccl.rr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norlanix.util.ActivityNavigator;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.po.RepayRemindPo;

final class ReminderItemClickListener implements AdapterView.OnItemClickListener {
	final RepayRemindActivity activity;

	ReminderItemClickListener(RepayRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The position indexes remindList directly, because the list rows are built from
		// remindList in the same order.
		RepayRemindPo po = (RepayRemindPo) this.activity.remindList.get(position);
		BankPo bkpo=new BankDao().getBankByCode(po.getRemindType());
		bundle.putInt("selected_bank_id", bkpo.getBankType());
		bundle.putString("selected_bank_name",bkpo.getBankName());
		// Setting flag_EDIT to true switches the target into edit mode, which shows the edit and
		// delete buttons and preselects the stored day and offset.
		bundle.putBoolean("flag_EDIT", true);
		bundle.putInt("edit_remindid", po.getRepayId());
		bundle.putInt("edit_selected_date", po.getRemindDays());
		bundle.putInt("edit_offsetremind", po.getRemindHour());
		// Request code 8 pairs with result 10003 in RepayRemindActivity.onActivityResult to
		// trigger a reload.
		ActivityNavigator.startActivityForResultFade(activity, RepayRemindAdd_selectimeActivity.class, 8,bundle);
	}
}
