/*
 * Moves the reminder calendar forward one month, clears the selection and redraws.
 */
package com.norlanix.ccl.rr.activity;

import android.view.View;

final class NextMonthClickListener implements View.OnClickListener {
	final RepayRemindActivity activity;

	NextMonthClickListener(RepayRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.calendarView.layerGroup.monthGrid.month++;
		// Months run from 0 to 11, so stepping past 11 gives 12, which wraps to month 0 of the
		// next year.
		if (this.activity.calendarView.layerGroup.monthGrid.month == 12) {
			activity.calendarView.layerGroup.monthGrid.month = 0;
			activity.calendarView.layerGroup.monthGrid.year++;
		}
		// Resets today's marker and the selection before the redraw below.
		activity.selectToday();
		activity.calendarView.invalidate();
	}
}
