/*
 * Covers the bank picker in two entry modes: the first start, where a shortcut offer appears, and
 * a start from More, flagged by the from_activity extra. Setup resets the app and sets
 * pref.bank_commond_num to 5, the length the 常用 tab's list is expected to have. Saving stores the
 * checked banks as followed through BankDao, sets the selection and ad-request flags and starts
 * home. BankDao.queryBanks(1) is read back to see which banks were saved.
 */
package com.norlanix.ccl.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.more.activity.MoreActivity;
import com.norlanix.util.IdRes;
import com.norlanix.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class SelectBankTest {

	private Application app;

	@Before
	public void banks() {
		Drive.freshApp();
		app = RuntimeEnvironment.getApplication();
		// Sets how many banks the 常用 tab lists; the first test expects exactly five rows.
		PreferenceHelper.putIntPref(app, "pref.bank_commond_num", 5);
	}

	/** The first start's picker: shortcut offer, 常用 tab, 全部 tab by letters, check and save, home. */
	@Test
	public void checkedBanksAreFollowedAndHomeOpens() {
		SelectBankActivity select = Drive.open(SelectBankActivity.class, new Intent(app, SelectBankActivity.class));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("创建快捷方式", shadowOf(offer).getTitle().toString());
		// Accepting the offer broadcasts a launcher INSTALL_SHORTCUT intent that targets
		// LoadingActivity and records pref.Sys_isAddShortcut.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Drive.run(100);
		// The last broadcast is read, since others may have been sent before it.
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		Intent target = shortcut.getParcelableExtra("android.intent.extra.shortcut.INTENT");
		assertEquals(LoadingActivity.class.getName(), target.getComponent().getClassName());
		assertTrue(PreferenceHelper.getBooleanPref(app, "pref.Sys_isAddShortcut"));

		ListView useful = (ListView) select.findViewById(R.id.page_list);
		assertEquals(5, useful.getAdapter().getCount());
		assertEquals("招商银行", names(select.bankAdapter).get(1));

		select.fullTab.performClick();
		Drive.run(100);
		// The tab's title shows the full bank count once the tab is open.
		assertEquals("全部银行(14家)", select.fullTab.getText().toString());
		ListView all = (ListView) select.findViewById(R.id.listview_viewpager_item);
		// A touch at y=10000, far beyond the bar's height, is expected to select the bar's last
		// letter, whose section starts at position 11 of the full list.
		long now = SystemClock.uptimeMillis();
		select.findViewById(R.id.letterBar_viewpager_item)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 10000, 0));
		Drive.run(100);
		assertEquals(11, all.getSelectedItemPosition());
		// Rows 11 and 0 are checked, and then the title button saves.
		all.performItemClick(null, 11, 11);
		all.performItemClick(null, 0, 0);
		select.titleButton.performClick();

		List<String> followed = new ArrayList<String>();
		for (Object bank : BankDao.queryBanks(1)) {
			followed.add(((BankPo) bank).getBankName());
		}
		// Saved banks come back in this order from BankDao.queryBanks(1).
		assertEquals(List.of("光大银行", "招商银行"), followed);
		assertTrue(PreferenceHelper.getBooleanPref(app, "pref.isSelectAttentionBank"));
		assertTrue(PreferenceHelper.getBooleanPref(app, "pref.isRequestAds"));
		assertEquals(IndexActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
		assertTrue(select.isFinishing());
	}

	/**
	 * From More: no second offer; saving with nothing checked toasts and stays; a check on the 常用 tab
	 * is saved (and one taken back is cleared); back returns to More.
	 */
	@Test
	public void fromMoreNothingCheckedToastsThenTheUsefulTabSaves() {
		// With the shortcut already recorded, no offer dialog appears.
		PreferenceHelper.putBooleanPref(app, "pref.Sys_isAddShortcut", true);
		// Following a bank up front makes row 0 start checked, so the tap below unchecks it.
		new BankDao().updateAttented(2, 1);
		Intent fromMore = new Intent(app, SelectBankActivity.class).putExtra("from_activity", "MoreActivity");
		SelectBankActivity select = Drive.open(SelectBankActivity.class, fromMore);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		ListView useful = (ListView) select.findViewById(R.id.page_list);
		// After this tap nothing is checked, so saving must toast and keep the picker open.
		useful.performItemClick(null, 0, 0);
		select.titleButton.performClick();
		assertEquals("请至少选择一家银行! ", ((TextView) ShadowToast.getLatestToast().getView().findViewById(IdRes.text_toast)).getText().toString());
		assertFalse(select.isFinishing());
		// The flag stays false, which shows the refused save stored nothing.
		assertFalse(PreferenceHelper.getBooleanPref(app, "pref.isSelectAttentionBank"));

		useful.performItemClick(null, 1, 1);
		select.titleButton.performClick();
		// Only row 1's bank remains followed; the bank unchecked earlier was cleared.
		assertEquals(1, BankDao.queryBanks(1).size());
		assertEquals("招商银行", ((BankPo) BankDao.queryBanks(1).get(0)).getBankName());
		assertEquals(IndexActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

		SelectBankActivity again = Drive.open(SelectBankActivity.class, fromMore);
		// Opened from More, back returns to More rather than home and finishes the picker.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MoreActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	/**
	 * Reads each item's "name" entry; String.valueOf turns a missing entry into "null" rather than
	 * throwing.
	 */
	private static List<String> names(android.widget.Adapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(String.valueOf(((java.util.Map<?, ?>) adapter.getItem(i)).get("name")));
		}
		return names;
	}
}
