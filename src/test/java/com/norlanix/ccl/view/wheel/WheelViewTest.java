package com.norlanix.ccl.view.wheel;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelViewTest {

	private static WheelView wheel(int min, int max, boolean cyclic) {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		wheel.setAdapter(new NumericWheelAdapter(min, max));
		wheel.setCyclic(cyclic);
		return wheel;
	}

	/** The deposit dialog passes the year itself to the year wheel: out of range it stays put. */
	@Test
	public void setCurrentItemIgnoresOutOfRangeUnlessCyclic() {
		WheelView years = wheel(2025, 2100, false);
		years.setCurrentItem(2025);
		assertEquals(0, years.getCurrentItem());
		years.setCurrentItem(3);
		years.setCurrentItem(-1);
		assertEquals(3, years.getCurrentItem());

		WheelView days = wheel(1, 31, true);
		days.setCurrentItem(31);
		assertEquals(0, days.getCurrentItem());
		days.setCurrentItem(-1);
		assertEquals(30, days.getCurrentItem());
		days.setCurrentItem(64);
		assertEquals(2, days.getCurrentItem());
	}

	/** Dragging up by two items picks the item two further on; past an end only a cyclic wheel goes on. */
	@Test
	public void dragMovesTheCurrentItem() {
		WheelView months = wheel(0, 11, false);
		drag(months, -2 * months.itemHeight);
		assertEquals(2, months.getCurrentItem());
		drag(months, 5 * months.itemHeight);
		assertEquals(0, months.getCurrentItem());

		WheelView cyclic = wheel(0, 11, true);
		drag(cyclic, months.itemHeight);
		assertEquals(11, cyclic.getCurrentItem());
	}

	/** A slow drag by dy px: down, move, up a second apart so that no fling follows. */
	private static void drag(WheelView wheel, int dy) {
		wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(10 * wheel.itemHeight, View.MeasureSpec.EXACTLY));
		wheel.layout(0, 0, 200, 10 * wheel.itemHeight);
		float y = 5 * wheel.itemHeight;
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
		wheel.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		wheel.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}
}
