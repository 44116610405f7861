/*
 * Screen for picking a monthly repayment day and an advance-notice offset for one bank, used both
 * to add and to edit a reminder. onRefresh copies the launch bundle into fields. initLayout reads
 * those fields to preselect the day and the time row and to choose which buttons appear, so
 * preselection depends on onRefresh having run first. The confirm, delete and time-row listeners
 * read the calendar's selected day, timeAdapter and the id fields, write through remindManager,
 * and finish with result 10003.
 */
package com.norlanix.ccl.rr.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.adapter.IntentKeys;
import com.norlanix.ccl.base.bank.RepayRemindDao;
import com.norlanix.ccl.calendar.NotTitleCalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RepayRemindAdd_selectimeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Day of month to preselect. It stays 0 when not editing, which leaves the calendar with no
	 * selection.
	 */
	int selectedDate = 0;
	/**
	 * Stored offset in days, one of 1, 3 or 5 from row position*2+1. In edit mode the matching row
	 * starts checked.
	 */
	int offsetRemind = 0;
	ImageButton backButton;
	TextView titleView;
	ListView timeList;
	NotTitleCalendarView calendarView;
	LinearLayout calendarContainer;
	int bankId;
	String bankName;
	boolean editMode = false;
	/**
	 * Reminder id used for editing or deleting; it stays 0 when adding.
	 */
	int remindId = 0;
	RepayRemindDao remindManager;
	/**
	 * Adapter over the three time rows. A row is checked when its keys[2] value is "1".
	 */
	IntentKeys timeAdapter;

	ImageButton confirmAddButton;
	ImageButton confirmEditButton;
	ImageButton deleteButton;

	@Override
	public final void onRefresh() {
		// Each field changes only if its key is present, so missing extras keep the defaults
		// declared above.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("selected_bank_id"))
				this.bankId = bundle.getInt("selected_bank_id");
			if (bundle.containsKey("selected_bank_name"))
				this.bankName = bundle.getString("selected_bank_name");
			if (bundle.containsKey("flag_EDIT"))
				this.editMode = bundle.getBoolean("flag_EDIT");
			if (bundle.containsKey("edit_remindid"))
				this.remindId = bundle.getInt("edit_remindid");
			if (bundle.containsKey("edit_selected_date"))
				this.selectedDate = bundle.getInt("edit_selected_date");
			if (bundle.containsKey("edit_offsetremind"))
				this.offsetRemind = bundle.getInt("edit_offsetremind");
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_repayremaindadd_selectime);
		this.titleView = (TextView) findViewById(R.id.titlebar_repayremaind_add_selectime);
		this.timeList = (ListView) findViewById(R.id.timelist_repayremindadd_selectime);
		this.confirmAddButton = (ImageButton) findViewById(R.id.btnconfirmadd_repayremainadd_selectime);
		this.confirmEditButton = (ImageButton) findViewById(R.id.btnconfirmedit_repayremainadd_selectime);
		this.deleteButton = (ImageButton) findViewById(R.id.btndeleteremind_repayremainadd_selectime);
		this.calendarContainer = (LinearLayout) findViewById(R.id.calendar_repayremaind_add_selectime);
		this.backButton = (ImageButton) findViewById(R.id.image_back);

		remindManager = new RepayRemindDao();
		LinearLayout addContainer = (LinearLayout) findViewById(R.id.calendar_repayremaind_add_selectime_bg);
		ViewGroup.LayoutParams lp = addContainer.getLayoutParams();
		ViewGroup.LayoutParams lp2 = calendarContainer.getLayoutParams();
		// The outer background and the calendar container get the same height.
		float height = getResources().getDimension(R.dimen.view_height_notitle);
		lp.height = (int) height;
		lp2.height = (int) height;
		addContainer.setLayoutParams(lp);
		calendarContainer.setLayoutParams(lp2);
		backButton.setOnClickListener(this);
		this.calendarView = new NotTitleCalendarView(this);
		this.calendarContainer.addView(this.calendarView);
		// Only a positive date is applied. 0 leaves no selection, which the confirm listeners
		// reject with a toast.
		if (this.selectedDate > 0) {
			this.calendarView.layer.dayGrid.selectedDay = this.selectedDate;
			this.calendarView.invalidate();
		}
		ArrayList list = new ArrayList();
		// Builds three rows labelled 1, 3 and 5 days ahead, from i*2+1 for i = 0, 1, 2.
		for (int i = 0; i < 3; i++) {
			Map item = new HashMap();
			item.put(IntentKeys.keys[0], "");
			item.put(IntentKeys.keys[1], "提前" + (i * 2 + 1) + "天");
			System.out.println(this.editMode + "\t" + this.offsetRemind);
			// In edit mode the row whose offset equals offsetRemind is checked, so offset 3 checks
			// the second row. An offset that matches no row leaves every row at "0". When adding,
			// the first row (1 day) is preselected.
			if (this.editMode) {
				if (this.offsetRemind == i * 2 + 1)
					item.put(IntentKeys.keys[2], "1");
				else
					item.put(IntentKeys.keys[2], "0");
			} else if (i == 0)
				item.put(IntentKeys.keys[2], "1");
			else {
				item.put(IntentKeys.keys[2], "0");
			}
			list.add(item);
		}
		this.timeAdapter = new IntentKeys(
				this, list);
		this.timeList.setAdapter(this.timeAdapter);
		this.timeList.setOnItemClickListener(new TimeItemClickListener(this));
		// Adding shows only the add button, while editing shows the divider plus the edit and
		// delete buttons.
		if (!this.editMode) {
			this.confirmAddButton.setVisibility(View.VISIBLE);
			this.confirmEditButton.setVisibility(View.GONE);
			this.deleteButton.setVisibility(View.GONE);
			this.confirmAddButton.setOnClickListener(new ConfirmAddClickListener(this));
		} else {
			this.confirmAddButton.setVisibility(View.GONE);
			findViewById(R.id.image_divider).setVisibility(View.VISIBLE);
			this.confirmEditButton.setVisibility(View.VISIBLE);
			this.deleteButton.setVisibility(View.VISIBLE);
			this.confirmEditButton.setOnClickListener(new ConfirmEditClickListener(this));

			this.deleteButton.setOnClickListener(new DeleteClickListener(this));
		}
	}

	@Override
	public final void onBackHome() {
		// Result -1 is not handled by the caller for request 8, so no reload happens.
		setResult(-1);
		finish();
	}

	@Override
	public final void restartLocating() {
	}

	/**
	 * Only the back button is routed here, and it finishes without setting a result.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.image_back:
			finish();
			break;
		}
	}
}
