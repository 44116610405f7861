/*
 * Opens the route screen from the map's bar for a branch and checks the three kinds of route in
 * turn. Transit plans come first in an expandable adapter, then driving and walking steps in a
 * shared list, and last the go-main button. The saved fix gives the start point, and rows are read
 * from the adapters as maps keyed by the adapters' key arrays.
 */
package com.norlanix.ccl.map.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.ccl.map.adapter.BusRouteAdapter;
import com.norlanix.ccl.map.adapter.CarOrWalkAdapter;

@RunWith(RobolectricTestRunner.class)
public class RouteResultActivityTest {

	private Application app;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Each row item is a Map; this returns its value under CarOrWalkAdapter.keys[2], the step
	 * text.
	 */
	private static String text(ListAdapter adapter, int row) {
		return (String) ((Map) adapter.getItem(row)).get(CarOrWalkAdapter.keys[2]);
	}

	/** From the map's bar: transit plans first, then driving and walking steps; "go main" closes the map pages. */
	@Test
	public void showsTransitDrivingAndWalkingRoutes() {
		GetMapActivityTest.storeFix(app);
		GetMapActivity map = Drive.open(GetMapActivity.class, GetMapActivityTest.branch(app));
		((GridView) map.findViewById(R.id.gridview_bottombar_4)).performItemClick(null, 1, 1);
		// Bar item 1 opens the route results; idling the looper lets the transit search results
		// arrive.
		RouteResultActivity routes = (RouteResultActivity) Drive.follow(map);
		ShadowLooper.idleMainLooper();

		assertEquals("北京", routes.cityName);
		BusRouteAdapter bus = (BusRouteAdapter) routes.busAdapter;
		assertEquals(1, bus.getGroupCount());
		Map plan = (Map) bus.getGroup(0);
		// The plan's value under group key 4 is a distance with one decimal in kilometres, for
		// example 3.2公里.
		assertTrue(plan.toString(), ((String) plan.get(BusRouteAdapter.groupKeys[4])).matches("\\d+\\.\\d公里"));
		// Child 1 is the first walk, with the stop name wrapped in a font tag.
		String walk = (String) ((Map) bus.getChild(0, 1)).get(BusRouteAdapter.childKeys[3]);
		assertEquals("步行300米, 到达<font color='yellow'>东站</font>", walk);
		// The plan's last child holds the destination address from the branch extras.
		String last = (String) ((Map) bus.getChild(0, bus.getChildrenCount(0) - 1)).get(BusRouteAdapter.childKeys[3]);
		assertEquals("北京市西城区南京路275号", last);

		routes.findViewById(R.id.btn_tab2).performClick();
		ShadowLooper.idleMainLooper();
		// Driving and walking share lineListView; its adapter changes on each tab, so it is read
		// again after idling.
		ListAdapter drive = routes.lineListView.getAdapter();
		assertEquals("我的位置", text(drive, 0));
		assertTrue(text(drive, 1), text(drive, 1).matches("从<font color='green'>起点</font>向西\\S*出发, 行驶\\d+米"));
		// The transit list is hidden while the driving tab shows.
		assertEquals(View.GONE, routes.busListView.getVisibility());

		routes.findViewById(R.id.btn_tab3).performClick();
		ShadowLooper.idleMainLooper();
		ListAdapter walking = routes.lineListView.getAdapter();
		assertTrue(text(walking, 1), text(walking, 1).contains(", 步行"));
		assertTrue(text(walking, 2).contains("终点"));

		// Go main finishes the map screen as well and starts IndexActivity.
		routes.findViewById(R.id.btn_gomain).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(map.isFinishing());
		assertEquals(IndexActivity.class.getName(), shadowOf(routes).getNextStartedActivity().getComponent().getClassName());
	}
}
