/*
 * Robolectric tests of CommonSelectBankActivity opened with the extras each of its callers sends.
 * Before each test the app's cached statics are reset and two banks are marked as followed. The
 * helpers build rows straight from the list's adapter to read each row's title and whether its
 * radio icon is selected.
 */
package com.norlanix.ccl.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.bank.activity.CommonSelectBankActivity;
import com.norlanix.ccl.banktel.BankTelTest;

@RunWith(RobolectricTestRunner.class)
public class SelectBankTest {

	@Before
	public void banks() throws IOException {
		// Must come before seeding, or the preferences and database handle of an earlier test's
		// application would be reused.
		Drive.freshApp();
		BankTelTest.followTwoBanks();
	}

	/** As the offers screen opens it: followed banks first with its bank preselected, the rest by letter; a tap returns the bank. */
	@Test
	public void offersPickABankFromTheLetters() {
		// The "id" extra names the preselected bank; here it is 工商银行, whose radio at row 1 is on.
		CommonSelectBankActivity picker = Drive.open(CommonSelectBankActivity.class, new Intent().putExtra("id", "15"));
		ListView list = picker.findViewById(R.id.listview_viewpager_item);
		assertEquals("[我关注的银行, 工商银行, 招商银行, 光大银行]", names(list, 4));
		assertTrue(radio(list, 1));
		assertFalse(radio(list, 2));
		// 工商's logo is stored, 招商's is not: a row reused for 招商 loses the logo
		View row = list.getAdapter().getView(1, null, list);
		assertNotNull(((ImageView) row.findViewById(R.id.imageview_item_titlelistview)).getBackground());
		row = list.getAdapter().getView(2, row, list);
		assertNull(((ImageView) row.findViewById(R.id.imageview_item_titlelistview)).getBackground());
		View bar = picker.findViewById(R.id.letterBar_viewpager_item);
		// y = height × 9.5 / 26 lands mid-way through the tenth of 26 equal bands; the list jumps
		// to row 6, 交通银行.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 9.5f / 26, 0));
		assertEquals(6, list.getSelectedItemPosition());

		// The click returns the picker's result code, with bank_cd 2 and the name, and finishes
		// the activity.
		shadowOf(list).performItemClick(6);
		ShadowActivity result = shadowOf(picker);
		assertEquals(-212154215, result.getResultCode());
		assertEquals(2, result.getResultIntent().getIntExtra("bank_cd", 0));
		assertEquals("交通银行", result.getResultIntent().getStringExtra("bank_name"));
		assertTrue(picker.isFinishing());
	}

	/** The finder asks for "全部银行" over all banks; the reminders ask for no first row; back without a choice gives -2, the back button cancels. */
	@Test
	public void firstRowAsAskedAndLeavingWithoutAChoice() {
		// The finder asks for a first row named 全部银行 with id 0; with id "0" that row starts
		// selected.
		Intent finder = new Intent().putExtra("id", "0").putExtra("firstName", "全部银行").putExtra("firstId", 0).putExtra("is_all", true);
		CommonSelectBankActivity picker = Drive.open(CommonSelectBankActivity.class, finder);
		ListView list = picker.findViewById(R.id.listview_viewpager_item);
		// The count includes the 全部银行 row, and no followed-banks header comes before the banks.
		assertEquals(15, list.getAdapter().getCount());
		assertEquals("[全部银行, 光大银行, 工商银行]", names(list, 3));
		assertTrue(radio(list, 0));
		shadowOf(list).performItemClick(0);
		assertEquals(0, shadowOf(picker).getResultIntent().getIntExtra("bank_cd", -1));
		assertEquals("全部银行", shadowOf(picker).getResultIntent().getStringExtra("bank_name"));

		// With is_first false no first row is added, so the followed banks come first without a
		// header.
		CommonSelectBankActivity reminders = Drive.open(CommonSelectBankActivity.class, new Intent().putExtra("is_first", false));
		assertEquals("[工商银行, 招商银行, 光大银行]", names(reminders.findViewById(R.id.listview_viewpager_item), 3));
		// Back with nothing chosen leaves result code -2.
		reminders.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(-2, shadowOf(reminders).getResultCode());

		// With no extras at all, the title-bar back button cancels and finishes.
		Activity offers = Drive.open(CommonSelectBankActivity.class, new Intent());
		offers.findViewById(R.id.btn_back_titlebar).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(offers).getResultCode());
		assertTrue(offers.isFinishing());
	}

	/**
	 * Each row is built fresh, with no view to reuse, and the titles are joined in the form
	 * List.toString gives.
	 */
	private static String names(ListView list, int count) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < count; i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.append(i == 0 ? "[" : ", ").append(((TextView) row.findViewById(R.id.text_item_titlelistview)).getText());
		}
		return names.append("]").toString();
	}

	/**
	 * True when that row's radio icon is in the selected state.
	 */
	private static boolean radio(ListView list, int position) {
		return list.getAdapter().getView(position, null, list).findViewById(R.id.icon_item_titlelistview).isSelected();
	}
}
