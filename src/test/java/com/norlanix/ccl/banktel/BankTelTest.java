package com.norlanix.ccl.banktel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.util.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class BankTelTest {

	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
	}

	/**
	 * Banks as the data sync saves them (init_letter: the alias's first letter), 招商 (3) and 工商 (15)
	 * followed as the bank selection saves them, 工商's logo in the storage folder.
	 */
	public static void saveBanks() throws IOException {
		String[][] banks = { { "2", "交通银行", "jiaotong", "400-800-9888", "95559" }, { "3", "招商银行", "zhaoshang", "400-820-5555", "95555" },
				{ "5", "建设银行", "jianshe", "400-820-0588", "95533" }, { "8", "光大银行", "guangda", "400-788-8888", "95595" },
				{ "15", "工商银行", "gongshang", "400-669-5588", "95588" }, { "19", "广发银行", "guangfa", "400-830-8003", "95508" } };
		BankDao dao = new BankDao();
		for (int i = 0; i < banks.length; i++) {
			BankPo po = new BankPo();
			po.setBankType(Integer.parseInt(banks[i][0]));
			po.setSeq(i + 1);
			po.setBankName(banks[i][1]);
			po.setLogo("/bankLogo/" + banks[i][2] + ".png");
			po.setCallCenter(banks[i][3]);
			po.setExtraNumbers("信用卡中心：" + banks[i][3] + "|个人业务：" + banks[i][4] + "|挂失：" + banks[i][4] + "转人工");
			po.setAlias(banks[i][2]);
			po.setFirstLetter(banks[i][2].substring(0, 1));
			dao.saveBank(po);
		}
		dao.updateAttented(3, 1);
		dao.updateAttented(15, 1);
		File logo = new File(StorageUtils.getStorageRoot() + AppConstants.imagesDir + "bankLogo/gongshang");
		logo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(logo)) {
			Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Followed banks "(2家)" with logos, all banks by letter with the A–Z bar, a bank's numbers, a number dialled up to "转". */
	@Test
	public void hotlinesListBanksAndDialANumber() throws IOException {
		saveBanks();
		BankTelActivity banktel = Drive.open(BankTelActivity.class, new Intent());
		assertEquals("我关注的银行(2家)", ((TextView) banktel.findViewById(R.id.tab_my_attention_banks)).getText().toString());
		ListView mine = banktel.findViewById(R.id.page_list);
		assertEquals(2, mine.getAdapter().getCount());
		View first = mine.getAdapter().getView(0, null, mine);
		assertEquals("工商银行 400-669-5588", ((TextView) first.findViewById(R.id.item_text_title)).getText().toString());
		assertNotNull(((ImageView) first.findViewById(R.id.item_image)).getBackground());
		assertNull(((ImageView) mine.getAdapter().getView(1, null, mine).findViewById(R.id.item_image)).getBackground());

		shadowOf(mine).performItemClick(1);
		assertEquals("招商银行", ((TextView) Drive.follow(banktel).findViewById(R.id.text_title_bar)).getText().toString());

		banktel.findViewById(R.id.tab_full_bank).performClick();
		Drive.run(300);
		ListView all = banktel.findViewById(R.id.listview_viewpager_item);
		assertEquals(6, all.getAdapter().getCount());
		View bar = banktel.findViewById(R.id.letterBar_viewpager_item);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 9.5f / 26, 0));
		assertEquals(3, all.getSelectedItemPosition());
		shadowOf(all).performItemClick(3);
		Activity detail = Drive.follow(banktel);
		assertEquals("交通银行", ((TextView) detail.findViewById(R.id.text_title_bar)).getText().toString());
		ListView numbers = detail.findViewById(R.id.list_tel);
		assertEquals(3, numbers.getAdapter().getCount());
		shadowOf(numbers).performItemClick(2);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:95559", dial.getDataString());
	}
}
