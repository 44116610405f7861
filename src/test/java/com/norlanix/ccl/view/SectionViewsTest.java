/*
 * Tests two list widgets with small fixed setups. TwoSections gives the section adapter five rows
 * split into sections A and B. For each row it binds, it records either the section letter or a
 * dash; the adapter's getView decides whether a row starts a section. The letter-bar test lays out
 * a bar 260 px tall, so each of its 26 letters gets 10 px, then feeds it touch events and collects
 * the letters it reports.
 */
package com.norlanix.ccl.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SectionViewsTest {

	/** Sections of sizes 3 and 2, positions flat across them, as the app's list adapters keep them. */
	private static final class TwoSections extends SectionListAdapter {
		final List<String> headers = new ArrayList<String>();

		@Override public View getItemView(int position, View convertView) {
			return new TextView(RuntimeEnvironment.getApplication());
		}
		@Override public void bindPinnedHeader(View header, int position) {
		}
		@Override protected void bindSectionHeader(View view, int position, boolean isSectionStart) {
			// Records the section letter when the row starts a section and "-" otherwise, so the
			// list shows which rows received a header.
			headers.add(isSectionStart ? "" + getSections()[getSectionForPosition(position)] : "-");
		}
		@Override public int getCount() { return 5; }
		@Override public Object getItem(int position) { return position; }
		@Override public long getItemId(int position) { return position; }
		@Override public Object[] getSections() { return new String[] { "A", "B" }; }
		/**
		 * Rows 0 and 3 are the first rows of sections 0 and 1, which matches the expected headers
		 * [A, -, -, B, -].
		 */
		@Override public int getPositionForSection(int section) { return section <= 0 ? 0 : 3; }
		@Override public int getSectionForPosition(int position) { return position < 3 ? 0 : 1; }
	}

	/** Only the first row of each section shows the section's header. */
	@Test
	public void sectionHeaderOnFirstRowOfEachSection() {
		TwoSections adapter = new TwoSections();
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 5; i++) {
			adapter.getView(i, null, parent);
		}
		assertEquals("[A, -, -, B, -]", adapter.headers.toString());
	}

	/** The bar's 26 letters share its height; sliding reports each new letter once. */
	@Test
	public void letterBarReportsTheTouchedLetter() {
		LettersSelectionBar bar = new LettersSelectionBar(RuntimeEnvironment.getApplication());
		// 260 px over 26 letters gives 10 px per letter: y 5 falls in letter 0 (A), y 125 in
		// letter 12 (M), and y 255 in letter 25 (Z).
		bar.layout(0, 0, 30, 260);
		final StringBuilder letters = new StringBuilder();
		bar.setOnLetterSelectedListener(new LetterChangeListener() {
			@Override public void onLetterChanged(char letter) {
				letters.append(letter);
			}
		});
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 5, 0));
		// y 8 is still inside A, so no second A is reported.
		bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 15, 8, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 15, 255, 0));
		// y 400 lies below the bar and adds nothing to the result.
		bar.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 15, 400, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 15, 400, 0));
		// A fresh touch after ACTION_UP reports M, the last letter in "AZM".
		bar.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_DOWN, 15, 125, 0));
		assertEquals("AZM", letters.toString());
	}
}
