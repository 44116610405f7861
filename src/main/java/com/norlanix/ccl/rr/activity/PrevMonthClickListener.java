/*
 * Moves the reminder calendar back one month, clears the selection and redraws.
 */
package com.norlanix.ccl.rr.activity;

import android.view.View;

final class PrevMonthClickListener implements View.OnClickListener {
	final RepayRemindActivity activity;

	PrevMonthClickListener(RepayRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.calendarView.layerGroup.monthGrid.month--;
		// Stepping back from month 0 gives -1, which wraps to 11 and decrements the year, so the
		// month stays within 0 to 11.
		if (this.activity.calendarView.layerGroup.monthGrid.month == -1) {
			this.activity.calendarView.layerGroup.monthGrid.month = 11;
			this.activity.calendarView.layerGroup.monthGrid.year--;
		}
		// Resets today's marker and the selection, then invalidate triggers the redraw.
		this.activity.selectToday();
		activity.calendarView.invalidate();
	}
}
