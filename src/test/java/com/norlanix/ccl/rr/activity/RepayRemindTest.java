package com.norlanix.ccl.rr.activity;

import static com.norlanix.ccl.finaAss.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.bank.RepayRemindDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.po.RepayRemindPo;
import com.norlanix.ccl.bank.activity.CommonSelectBankActivity;
import com.norlanix.ccl.calendar.NotTitleCalendarView;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.ccl.main.adapter.BaseListAdapter;
import com.norlanix.ccl.service.RepayRemindService;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.StorageUtils;
import com.norlanix.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RepayRemindTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	private Application app;

	@Before
	public void banks() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
		app = RuntimeEnvironment.getApplication();
		bank(2, "交通银行", "jiaotong");
		bank(3, "招商银行", "zhaoshang");
	}

	/**
	 * 添加 → bank picker → 交通银行, day 15, 提前3天 (row 1: 1 × 2 + 1 = 3) is saved; the picker's
	 * add, edit and delete buttons show their words. The list shows it and the month grid draws
	 * the bank's downloaded logo (48 px, drawn at 36; bank_no would be 30) on the 15th. The months
	 * step; the row opens the edit screen (day 20, 提前5天); delete removes it; back goes home.
	 */
	@Test
	public void remindersAddEditDelete() throws Exception {
		String logo = StorageUtils.getStorageDir(app, null) + RepayRemindActivity.imagesDir + "/bankLogo/jiaotong";
		new File(logo).getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", new File(logo));
		RepayRemindActivity rr = Drive.open(RepayRemindActivity.class, new Intent());
		Drive.until("the usage ping", 10000, () -> LocalServer.stored("module_hit").size() == 1);
		assertEquals(View.VISIBLE, rr.descLayout.getVisibility());

		rr.addButton.performClick();
		Intent request = shadowOf(rr).getNextStartedActivity();
		RepayRemindAdd_selectimeActivity add = pickBank(rr, request, "交通银行");
		tapDay(add.calendarView, 15);
		add.timeList.performItemClick(null, 1, 1);
		assertEquals(R.drawable.remind_confirm_add, shadowOf(add.confirmAddButton.getDrawable()).getCreatedFromResId());
		add.confirmAddButton.performClick();
		close(rr, add);

		RepayRemindPo saved = only();
		assertEquals(2, saved.getRemindType());
		assertEquals(15, saved.getRemindDays());
		assertEquals(3, saved.getRemindHour());
		assertEquals("共设置了1 张信用卡还款提醒", rr.titleView.getText().toString());
		assertEquals("交通银行/每月15日还款", row(rr.listView));
		assertTrue(imageOnDay(rr, 15, 36));

		DateTimeFormatter title = DateTimeFormatter.ofPattern("yyyy年M月");
		rr.nextMonthButton.performClick();
		assertEquals(YearMonth.now().plusMonths(1).format(title), monthShown(rr));
		rr.prevMonthButton.performClick();
		rr.prevMonthButton.performClick();
		assertEquals(YearMonth.now().minusMonths(1).format(title), monthShown(rr));

		rr.listView.performItemClick(null, 0, 0);
		RepayRemindAdd_selectimeActivity edit = (RepayRemindAdd_selectimeActivity) Drive.follow(rr);
		assertEquals(1, edit.timeAdapter.getCheckedPosition());
		assertEquals(R.drawable.remind_confirm_edit, shadowOf(edit.confirmEditButton.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.remind_delete, shadowOf(edit.deleteButton.getDrawable()).getCreatedFromResId());
		tapDay(edit.calendarView, 20);
		edit.timeList.performItemClick(null, 2, 2);
		edit.confirmEditButton.performClick();
		close(rr, edit);
		assertEquals(5, only().getRemindHour());
		assertEquals("交通银行/每月20日还款", row(rr.listView));

		rr.listView.performItemClick(null, 0, 0);
		edit = (RepayRemindAdd_selectimeActivity) Drive.follow(rr);
		edit.deleteButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		close(rr, edit);
		assertTrue(RepayRemindDao.queryAll().isEmpty());
		assertEquals(View.VISIBLE, rr.descLayout.getVisibility());
		rr.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(IndexActivity.class.getName(), shadowOf(rr).getNextStartedActivity().getComponent().getClassName());
	}

	/** A day must be chosen; the same bank on the same day is refused, when adding and when editing another reminder onto it. */
	@Test
	public void duplicateReminderRefused() {
		new RepayRemindDao().insert(2, 1, 15, 1);
		new RepayRemindDao().insert(2, 1, 16, 1);
		RepayRemindActivity rr = Drive.open(RepayRemindActivity.class, new Intent());
		rr.addButton.performClick();
		RepayRemindAdd_selectimeActivity add = pickBank(rr, shadowOf(rr).getNextStartedActivity(), "交通银行");
		add.confirmAddButton.performClick();
		assertEquals("请选择每月还款日! ", toast());
		tapDay(add.calendarView, 15);
		add.confirmAddButton.performClick();
		assertEquals("你在15号上已经设置过交通银行还款提醒! ", toast());
		assertEquals(2, RepayRemindDao.queryAll().size());

		rr.listView.performItemClick(null, 0, 0);
		RepayRemindAdd_selectimeActivity edit = (RepayRemindAdd_selectimeActivity) Drive.follow(rr);
		assertEquals(16, edit.calendarView.layer.dayGrid.selectedDay);
		tapDay(edit.calendarView, 15);
		edit.confirmEditButton.performClick();
		assertEquals("你在15号上已经设置过交通银行还款提醒! ", toast());
		tapDay(edit.calendarView, 16);
		edit.confirmEditButton.performClick();
		assertEquals(10003, shadowOf(edit).getResultCode());
	}

	/** On a screen narrower than the day picker's background the cells shrink with it: 240 / 8 = 30 px a day. */
	@Test
	@Config(qualifiers = "w240dp-h400dp")
	public void dayPickerFollowsANarrowScreen() {
		RepayRemindActivity rr = Drive.open(RepayRemindActivity.class, new Intent());
		rr.addButton.performClick();
		NotTitleCalendarView grid = pickBank(rr, shadowOf(rr).getNextStartedActivity(), "交通银行").calendarView;
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 7 * 30 + 15, 20, 0));
		grid.draw(new Canvas(Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888)));
		assertEquals(8, grid.layer.dayGrid.selectedDay);
	}

	/**
	 * The alarm RepayRemindService sets fires the receiver: reminders due today (rest "0") and in 2
	 * days with 3 days' warning notify; one due in 4 days with 3 days' warning and one muted for
	 * this month do not. The notification opens the setting screen: 不再提醒 mutes its reminder for
	 * this month, 再次提醒 only closes the notification, so the next check reminds it again.
	 */
	@Test
	public void dailyCheckNotifies() throws Exception {
		LocalDate today = LocalDate.now();
		String month = today.getYear() + "-" + today.getMonthValue();
		RepayRemindDao dao = new RepayRemindDao();
		dao.insert(2, 1, today.getDayOfMonth(), 1); // id 1
		dao.insert(3, 1, today.plusDays(2).getDayOfMonth(), 3); // id 2
		dao.insert(3, 1, today.plusDays(4).getDayOfMonth(), 3); // id 3
		dao.insert(2, 1, today.getDayOfMonth(), 5); // id 4
		dao.updateNoRemindMonth(4, month);
		PreferenceHelper.putBooleanPref(app, "pref.sys_is_open_timed_reminder", true);
		RepayRemindService service = Robolectric.buildService(RepayRemindService.class).create().get();

		ShadowNotificationManager notes = fireAlarm(service);
		assertEquals(2, notes.size());
		Notification dueToday = notes.getNotification(2131165212 + 1);
		assertEquals("您交通银行的信用卡还款日是" + today.getDayOfMonth() + "号", dueToday.tickerText.toString());
		Notification soon = notes.getNotification(2131165212 + 2);

		RepayRemindSettingActivity setting = open(soon);
		assertEquals("招商银行还款提醒", setting.titleView.getText().toString());
		assertEquals("离招商银行最后还款日还有", setting.contentLabel.getText().toString());
		assertEquals("2天", setting.contentView.getText().toString());
		setting.notRemindButton.performClick();
		assertNull(notes.getNotification(2131165212 + 2));
		assertTrue(setting.isFinishing());

		setting = open(dueToday);
		assertEquals("0天", setting.contentView.getText().toString());
		setting.repeatButton.performClick();
		assertEquals(0, notes.size());

		notes = fireAlarm(service);
		assertEquals(1, notes.size());
		assertEquals(dueToday.tickerText, notes.getNotification(2131165212 + 1).tickerText);
	}

	/** With the timed-reminder switch off the daily check shows nothing. */
	@Test
	public void switchedOffChecksNothing() throws Exception {
		new RepayRemindDao().insert(2, 1, LocalDate.now().getDayOfMonth(), 1);
		PreferenceHelper.putBooleanPref(app, "pref.sys_is_open_timed_reminder", false);
		assertEquals(0, fireAlarm(Robolectric.buildService(RepayRemindService.class).create().get()).size());
	}

	/** Fires the daily alarm the service set and returns the notifications shown. */
	private ShadowNotificationManager fireAlarm(RepayRemindService service) throws Exception {
		shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static RepayRemindSettingActivity open(Notification notification) {
		return Drive.open(RepayRemindSettingActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
	}

	private void bank(int code, String name, String alias) {
		BankPo po = new BankPo();
		po.setBankType(code);
		po.setBankName(name);
		po.setLogo("/bankLogo/" + alias + ".png");
		po.setAlias(alias);
		po.setFirstLetter(alias.substring(0, 1));
		new BankDao().saveBank(po);
	}

	/** Taps the bank in the picker RepayRemindActivity opened and opens the time picker it starts next. */
	private static RepayRemindAdd_selectimeActivity pickBank(RepayRemindActivity rr, Intent request, String name) {
		assertEquals(false, request.getBooleanExtra("is_first", true));
		CommonSelectBankActivity picker = Drive.open(CommonSelectBankActivity.class, request);
		ListView list = (ListView) picker.findViewById(R.id.listview_viewpager_item);
		int position = 0;
		while (!name.equals(((Map<?, ?>) list.getAdapter().getItem(position)).get(BaseListAdapter.keys[2]))) {
			position++;
		}
		list.performItemClick(null, position, position);
		shadowOf(rr).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return (RepayRemindAdd_selectimeActivity) Drive.follow(rr);
	}

	/** Hands the time picker's result back to the list screen under request 8. */
	private static void close(RepayRemindActivity rr, RepayRemindAdd_selectimeActivity picker) {
		assertTrue(picker.isFinishing());
		shadowOf(rr).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/**
	 * The 8 × 4 day picker over bg_calendar2 (320 × 160): 40 × 40 cells, day d in row (d − 1) / 8,
	 * column (d − 1) % 8. A touch selects the day when the grid is next drawn.
	 */
	private static void tapDay(NotTitleCalendarView grid, int day) {
		float x = ((day - 1) % 8) * 40 + 20;
		float y = ((day - 1) / 8) * 40 + 20;
		grid.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
		grid.draw(new Canvas(Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888)));
		assertEquals(day, grid.layer.dayGrid.selectedDay);
	}

	/**
	 * The month grid at density 1 on the 320 px screen: view_width 300 centred (left 10), cells
	 * 300 / 7 wide; week bar 24, then 6 rows over view_height 240 − 24 = 216, 36 high. Day d sits
	 * in cell (weekday of the 1st, Sunday 0) + d − 1; a logo shrinks to 0.75 and is centred in it.
	 */
	private static boolean imageOnDay(RepayRemindActivity rr, int day, int size) {
		Bitmap shot = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		rr.calendarView.draw(new Canvas(shot));
		int cell = YearMonth.now().atDay(1).getDayOfWeek().getValue() % 7 + day - 1;
		return shadowOf(shot).getDescription().contains(" scaled to " + size + " x " + size + " with filter true at ("
				+ (int) (10 + (cell % 7) * 300 / 7f + (300 / 7f - size) / 2) + "," + (int) (24 + (cell / 7) * 36 + (36 - size) / 2f) + ")");
	}

	private static String monthShown(RepayRemindActivity rr) {
		rr.calendarView.draw(new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
		return ((TextView) rr.findViewById(R.id.calendarinfo_repayremaind)).getText().toString();
	}

	private static String row(ListView list) {
		ListAdapter adapter = list.getAdapter();
		View row = adapter.getView(0, null, list);
		return ((TextView) row.findViewById(R.id.title_listitem_base2)).getText() + "/"
				+ ((TextView) row.findViewById(R.id.content_listitem_base2)).getText();
	}

	private static RepayRemindPo only() {
		ArrayList<?> all = RepayRemindDao.queryAll();
		assertEquals(1, all.size());
		return (RepayRemindPo) all.get(0);
	}
}
