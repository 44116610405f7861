/*
 * Tests the branch reports sent from the map screen's report menu, and the form's refusals. Each
 * test starts from a fresh app with a saved fix. The report, back, type and answer helpers pass
 * activity results between screens by hand, because Robolectric does not deliver them itself.
 * awaitReport waits until the local server holds a given number of reports. One test posts a
 * missing, a moved and a new branch in turn, so the count grows 1, 2, 3; the other submits an
 * incomplete form field by field.
 */
package com.norlanix.ccl.map.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.bank.activity.CommonSelectBankActivity;
import com.norlanix.server.LocalServer;
import com.norlanix.util.IdRes;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	private Application app;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
		app = RuntimeEnvironment.getApplication();
		// Reuses the saved fix so that map screens have a starting point.
		GetMapActivityTest.storeFix(app);
	}

	/**
	 * Reads the latest toast's text through the app's toast layout id; it fails with a null
	 * pointer if no toast was shown.
	 */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(IdRes.text_toast)).getText().toString();
	}

	/** Picks a report-menu row on the branch's map; returns the screen the choice opened (or null). */
	static Activity report(GetMapActivity map, int row) {
		((GridView) map.findViewById(R.id.gridview_bottombar_4)).performItemClick(null, 3, 3);
		// Bar item 3 opens the report menu; menu is the activity that item started.
		Activity menu = Drive.follow(map);
		((ListView) menu.findViewById(R.id.list_selects)).performItemClick(null, row, row);
		// The menu's result is passed to the map for the request the map started; the map may then
		// start a form, which the return follows.
		shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent,
				shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
		return Drive.follow(map);
	}

	/** Hands a screen's result back to the one that started it. */
	static void back(Activity from, Activity to) {
		// getNextStartedActivityForResult takes the pending request off the queue, so each back
		// call must match one started-for-result screen, in order.
		shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
				shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/**
	 * Taps a form row, types value into the dialog's edit field, submits it and returns the
	 * dialog's result to the form.
	 */
	static void type(UpdateNetWorkActivity form, int row, int edit, String value) {
		form.findViewById(row).performClick();
		Activity dialog = Drive.follow(form);
		((EditText) dialog.findViewById(edit)).setText(value);
		dialog.findViewById(R.id.btn_sumit).performClick();
		back(dialog, form);
	}

	static Map<String, String> awaitReport(int count) {
		// Waits until exactly count reports are stored, then returns the newest; callers must ask
		// for counts in the order the reports are posted.
		Drive.until("the report", 10000, () -> LocalServer.stored("report").size() == count);
		List<Map<String, String>> reports = LocalServer.stored("report");
		return reports.get(count - 1);
	}

	/** 无此网点 posts notexisted; 位置有误 and 发现新的 fill the form through the picker, text dialogs and map and post it. */
	@Test
	public void reportsAMissingAWrongAndANewBranch() {
		GetMapActivity map = Drive.open(GetMapActivity.class, GetMapActivityTest.branch(app));
		ShadowLooper.idleMainLooper();

		// Row 0 posts at once, without a form, and shows the thank-you toast.
		report(map, 0);
		assertEquals("感谢您对我们工作的支持!", toast());
		Map<String, String> missing = awaitReport(1);
		assertEquals("notexisted", missing.get("act"));
		// The recorded values match the branch extras: bankch_id 1 as branch_id, and later bank_id
		// 5 as bran_cd and type_id 2 as type.
		assertEquals("1", missing.get("branch_id"));
		assertEquals("建设银行自助银行(西城南京路)", missing.get("name"));

		UpdateNetWorkActivity wrong = (UpdateNetWorkActivity) report(map, 1);
		assertEquals("建设银行自助银行(西城南京路)", ((TextView) wrong.findViewById(R.id.text_name)).getText().toString());
		type(wrong, R.id.layout_add, R.id.edit_tartext, "北京市西城区南京路277号");
		// The gps row opens a position screen; after the looper runs, its submit is returned to
		// the form by back.
		wrong.findViewById(R.id.layout_gps).performClick();
		Activity stored = Drive.follow(wrong);
		ShadowLooper.idleMainLooper();
		stored.findViewById(R.id.btn_sumit).performClick();
		back(stored, wrong);
		wrong.findViewById(R.id.btn_sumit).performClick();
		Map<String, String> moved = awaitReport(2);
		assertEquals("posterror", moved.get("act"));
		assertEquals("1", moved.get("branch_id"));
		assertEquals("5", moved.get("bran_cd"));
		assertEquals("2", moved.get("type"));
		assertEquals("北京市西城区南京路277号", moved.get("geo_address"));
		assertEquals("010-63158480", moved.get("phone_number"));
		// The latitude equals the branch's own, not the 39.915 of the fix.
		assertEquals("39.923793", moved.get("latitude"));
		// A successful post finishes the form.
		assertTrue(wrong.isFinishing());

		UpdateNetWorkActivity found = (UpdateNetWorkActivity) report(map, 2);
		// Choosing the bank type row makes the post carry type 1.
		found.findViewById(R.id.layout_type_Bank).performClick();
		found.findViewById(R.id.layout_bank).performClick();
		Activity picker = Drive.follow(found);
		assertTrue(picker instanceof CommonSelectBankActivity);
		// The bank picker is opened with the id extra "0".
		assertEquals("0", picker.getIntent().getStringExtra("id"));
		((ListView) picker.findViewById(R.id.listview_viewpager_item)).performItemClick(null, 12, 12);
		// Row 12 of the picker's list becomes bran_cd 3 in the post.
		back(picker, found);
		type(found, R.id.layout_name, R.id.edit_edit, "招商银行北京东单支行");
		type(found, R.id.layout_tel, R.id.edit_number, "01065120000");
		type(found, R.id.layout_add, R.id.edit_tartext, "北京市东城区东单北大街1号");
		type(found, R.id.layout_email, R.id.edit_edit, "me@mail.example");
		found.findViewById(R.id.layout_gps).performClick();
		GetMapGeoActivity point = (GetMapGeoActivity) Drive.follow(found);
		ShadowLooper.idleMainLooper();
		point.findViewById(R.id.btn_sumit).performClick();
		back(point, found);
		// The position text is longitude,latitude from the saved fix, 116.404,39.915.
		assertEquals("116.404,39.915", ((TextView) found.findViewById(R.id.text_gps)).getText().toString());
		found.findViewById(R.id.btn_sumit).performClick();
		Map<String, String> added = awaitReport(3);
		assertEquals("postnew", added.get("act"));
		assertEquals("3", added.get("bran_cd"));
		assertEquals("1", added.get("type"));
		assertEquals("招商银行北京东单支行", added.get("name"));
		assertEquals("01065120000", added.get("phone_number"));
		assertEquals("me@mail.example", added.get("email"));
		assertEquals("39.915", added.get("latitude"));
		// sys_city_id 1 matches the branch's city_id.
		assertEquals("1", added.get("sys_city_id"));
	}

	/** Taps a form row and answers the screen it opens with the given result. */
	static void answer(Activity form, int row, int code, Intent data) {
		// Answers the request the row started, with the given code and data, without opening that
		// screen.
		form.findViewById(row).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, code, data);
	}

	/** Submit refuses, in this order, a report without bank, type, name, address or position, and posts nothing. */
	@Test
	public void incompleteReportIsRefusedFieldByField() {
		// city_id is passed as an int here, while the branch extras hold it as a string.
		Intent intent = new Intent(app, UpdateNetWorkActivity.class).putExtra("title", "该网点/ATM位置有误").putExtra("city_id", 1);
		UpdateNetWorkActivity form = Drive.open(UpdateNetWorkActivity.class, intent);
		String[] refusals = { "未选择银行", "未选择类型", "未填写名称", "未填写地址", "未选择地图坐标" };
		// fills[i] supplies the field refused at step i, so the next submit meets the next
		// refusal; there are five refusals and four fills, so the last refusal, position, gets no
		// fill.
		Runnable[] fills = {
				() -> answer(form, R.id.layout_bank, -212154215, new Intent().putExtra("bank_cd", 3).putExtra("bank_name", "招商银行")),
				() -> form.findViewById(R.id.layout_type_ATM).performClick(),
				() -> answer(form, R.id.layout_name, 10003, new Intent().putExtra("btnId", R.id.layout_name).putExtra("value", "ATM")),
				() -> answer(form, R.id.layout_add, 10003, new Intent().putExtra("btnId", R.id.layout_add).putExtra("value", "东单")) };
		for (int i = 0; i < refusals.length; i++) {
			form.findViewById(R.id.btn_sumit).performClick();
			assertEquals(refusals[i], toast());
			if (i < fills.length) {
				fills[i].run();
			}
		}
		// The form stays open and, after pending work runs, nothing has been posted.
		assertFalse(form.isFinishing());
		Drive.run(300);
		assertTrue(LocalServer.stored("report").isEmpty());
	}
}
