/*
 * Drives the bank hotline screen under Robolectric. followTwoBanks marks two seeded banks as
 * followed in the database and writes a PNG logo for one of them. The test then checks the
 * followed tab, opens one bank, switches to the all-banks tab, jumps with the letter bar, opens a
 * bank's number list and dials an entry. Every check reads the database and storage state set up
 * by device and followTwoBanks, so followTwoBanks has to run before the activity is opened.
 */
package com.norlanix.ccl.banktel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.banktel.activity.BankTelActivity;
import com.norlanix.ccl.banktel.adapter.TitleAdapter;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.util.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class BankTelTest {

	@Before
	public void device() {
		// External storage is reported as mounted before the app is reset, because the logo
		// written in followTwoBanks lives under the storage root.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
	}

	/**
	 * The banks the database is created with, 招商 (3) and 工商 (15) followed as the bank selection
	 * saves them, 工商's logo in the storage folder.
	 */
	public static void followTwoBanks() throws IOException {
		BankDao dao = new BankDao();
		// A second argument of 1 marks a bank as followed; these two calls are what make the tab
		// read "(2家)".
		dao.updateAttented(3, 1);
		dao.updateAttented(15, 1);
		// The row for 工商 gets an image background only because this file exists, while 招商 has no
		// file and gets none.
		File logo = new File(StorageUtils.getStorageRoot() + AppConstants.imagesDir + "bankLogo/gongshang");
		// A fresh app has no such folders, and FileOutputStream throws FileNotFoundException when
		// the parent directory is missing.
		logo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(logo)) {
			// Any decodable bitmap will do, because the test only checks that the row's ImageView
			// has a background.
			Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Followed banks "(2家)" with logos, all banks by letter with the A–Z bar, a bank's numbers, a number dialled up to "转". */
	@Test
	public void hotlinesListBanksAndDialANumber() throws IOException {
		followTwoBanks();
		// The screen is opened only after following, so its tab label and list read the two
		// followed banks.
		BankTelActivity banktel = Drive.open(BankTelActivity.class, new Intent());
		assertEquals("我关注的银行(2家)", ((TextView) banktel.findViewById(R.id.tab_my_attention_banks)).getText().toString());
		ListView mine = banktel.findViewById(R.id.page_list);
		assertEquals(2, mine.getAdapter().getCount());
		View first = mine.getAdapter().getView(0, null, mine);
		assertEquals("工商银行 400-669-5588", ((TextView) first.findViewById(R.id.item_text_title)).getText().toString());
		assertNotNull(((ImageView) first.findViewById(R.id.item_image)).getBackground());
		// 招商 has no logo file: the reused row of 工商 loses its logo
		assertNull(((ImageView) mine.getAdapter().getView(1, first, mine).findViewById(R.id.item_image)).getBackground());

		// Row 1 is 招商, so the screen reached next must carry its name in the title bar.
		shadowOf(mine).performItemClick(1);
		assertEquals("招商银行", ((TextView) Drive.follow(banktel).findViewById(R.id.text_title_bar)).getText().toString());

		banktel.findViewById(R.id.tab_full_bank).performClick();
		// The all-banks list is looked up only after Drive.run(300), once the tab switch has been
		// processed.
		Drive.run(300);
		ListView all = banktel.findViewById(R.id.listview_viewpager_item);
		assertEquals(14, all.getAdapter().getCount());
		int gongshang = 0;
		// Items are maps whose itemKeys[2] entry holds the bank name, so the loop leaves gongshang
		// at the index of the 工商银行 entry instead of hard-coding it.
		while (!"工商银行".equals(((Map<?, ?>) all.getAdapter().getItem(gongshang)).get(TitleAdapter.itemKeys[2]))) {
			gongshang++;
		}
		View row = all.getAdapter().getView(gongshang, null, all);
		assertNotNull(((ImageView) row.findViewById(R.id.imageview_item_titlelistview)).getBackground());
		// The 工商 row is passed back as convertView for the next bank, which has no logo, so the
		// adapter has to clear the recycled background rather than keep it.
		row = all.getAdapter().getView(gongshang + 1, row, all);
		assertNull(((ImageView) row.findViewById(R.id.imageview_item_titlelistview)).getBackground());
		View bar = banktel.findViewById(R.id.letterBar_viewpager_item);
		// The touch height 9.5 / 26 of the bar lands in the middle of the tenth of 26 equal bands;
		// x = 5 keeps it inside the bar. MotionEvent.obtain takes downTime, eventTime, action, x,
		// y and metaState.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 9.5f / 26, 0));
		// The letter jump selects position 4, and clicking that position opens 交通银行.
		assertEquals(4, all.getSelectedItemPosition());
		shadowOf(all).performItemClick(4);
		Activity detail = Drive.follow(banktel);
		assertEquals("交通银行", ((TextView) detail.findViewById(R.id.text_title_bar)).getText().toString());
		ListView numbers = detail.findViewById(R.id.list_tel);
		assertEquals(3, numbers.getAdapter().getCount());
		shadowOf(numbers).performItemClick(2);
		// ACTION_DIAL with a tel: URI opens the dialer with the number filled in rather than
		// placing the call.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:95559", dial.getDataString());
	}
}
