/*
 * Makes the bus route list keep at most one group open. Expanding a group marks it "1" under
 * groupKeys[1], and every other group is marked "0" and collapsed in busListView.
 */
package com.norlanix.ccl.map.activity;

import android.widget.ExpandableListView;

import com.norlanix.ccl.map.adapter.BusRouteAdapter;

import java.util.Map;

final class RouteGroupExpandListener implements ExpandableListView.OnGroupExpandListener { 

	RouteGroupExpandListener(final RouteResultActivity activity) { this.activity = activity; }

	@Override 
	public final void onGroupExpand(final int groupPosition) {
		// For example, expanding group 2 of 4 sets groups 0, 1 and 3 to "0" and collapses them,
		// and sets group 2 to "1".
		if (this.activity.busAdapter != null && this.activity.busAdapter.getGroupCount() > 0)
			for (int i = 0; i < this.activity.busAdapter.getGroupCount(); ++i) {
				if (groupPosition != i) { 
					((Map) this.activity.busAdapter.getGroup(i)).put(BusRouteAdapter.groupKeys[1], "0");
					this.activity.busListView.collapseGroup(i);
				} else { 
					((Map) this.activity.busAdapter.getGroup(groupPosition)).put(BusRouteAdapter.groupKeys[1], "1");
				}
			}
	}

	private final RouteResultActivity activity;

}
