/*
 * Keeps the bus route adapter's per-group expanded flag in step with the list view. When a group
 * collapses, its group map gets "0" under groupKeys[1] and the adapter is told to redraw.
 */
package com.norlanix.ccl.map.activity;

import android.widget.ExpandableListView;

import com.norlanix.ccl.map.adapter.BusRouteAdapter;

import java.util.Map;

final class RouteGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener { 

	RouteGroupCollapseListener(final RouteResultActivity activity) { this.activity = activity; }

	@Override
	public final void onGroupCollapse(final int groupPosition) { 
		// Ignores a collapse that arrives before the adapter exists or while it has no groups.
		if (this.activity.busAdapter != null && this.activity.busAdapter.getGroupCount() > 0) {
			((Map) this.activity.busAdapter.getGroup(groupPosition)).put(BusRouteAdapter.groupKeys[1], "0");
			this.activity.busAdapter.notifyDataSetChanged();
		}
	}
	
	private final RouteResultActivity activity;

}
