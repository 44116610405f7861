/*
 * Opens each row of the More tab against the local server and follows the screens the rows start.
 * The tests check those screens' web pages, JavaScript bridges, dialogs, toasts and started
 * services. device() mounts storage, resets the app and stores an image prefix pointing at the
 * local server. more() opens a new MoreActivity each time, because some rows finish the screen
 * they were tapped on. click() taps a row, lets the main thread run and returns the activity that
 * was started. The web pages themselves are fetched and their callbacks fired through the Web
 * helper, because Robolectric's WebView doesn't render.
 */
package com.norlanix.ccl.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.bank.CollectionDao;
import com.norlanix.ccl.base.po.CollectionPo;
import com.norlanix.ccl.main.activity.SelectBankActivity;
import com.norlanix.ccl.more.activity.AboutUsActivity;
import com.norlanix.ccl.more.activity.ApplicationRecommendDetailActivity;
import com.norlanix.ccl.more.activity.ApplicationRecommondActivity;
import com.norlanix.ccl.more.activity.FeedBackActivity;
import com.norlanix.ccl.more.activity.MoreActivity;
import com.norlanix.ccl.preferential.Web;
import com.norlanix.server.LocalServer;
import com.norlanix.share.act.UnbindActivity;
import com.norlanix.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
		// Points the recommended-app image prefix at a host the local server answers for, before
		// any screen reads it.
		PreferenceHelper.putStringPref(RuntimeEnvironment.getApplication(), "pref.sys_link_img_prefix",
				"http://link.xingguo.example:8080/upload/");
	}

	/**
	 * Each call opens a new More screen, so a test can keep going after a row has finished the
	 * previous one.
	 */
	private static MoreActivity more() {
		return Drive.open(MoreActivity.class, new Intent());
	}

	/**
	 * The 50 ms run lets the click's posted work start the next activity before Drive.follow looks
	 * for it.
	 */
	private static Activity click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		Drive.run(50);
		return Drive.follow(screen);
	}

	/** Each row of the More tab opens its screen, and those screens do their work. */
	@Test
	public void rowsOpenTheirScreens() throws Exception {
		MoreActivity more = more();
		more.findViewById(R.id.linear_attended_bank).performClick();
		Intent banks = shadowOf(more).getNextStartedActivity();
		assertEquals(SelectBankActivity.class.getName(), banks.getComponent().getClassName());
		assertEquals("MoreActivity", banks.getStringExtra("from_activity"));
		// The attended-bank row hands over to the bank picker and finishes the More screen;
		// from_activity tells the picker who called it.
		assertTrue(more.isFinishing());

		FeedBackActivity feedback = (FeedBackActivity) click(more(), R.id.linear_feedback);
		WebView page = feedback.findViewById(R.id.webview_feedback);
		// Web.load fetches the feedback page and fires onPageStarted and onPageFinished; the page
		// has to contain the content field, and the web view has to be visible afterwards.
		assertTrue(Web.load(page).contains("name=\"content\""));
		assertEquals(View.VISIBLE, page.getVisibility());
		// Web.exposed fails if the popwin bridge has a public method that lacks
		// @JavascriptInterface.
		Web.exposed(page, "popwin");

		ApplicationRecommondActivity apps = (ApplicationRecommondActivity) click(more(), R.id.linear_recommond);
		WebView list = apps.findViewById(R.id.webview_recommend);
		String html = Web.load(list);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The captured text is the argument list of the page's recommend.showDetail call. The
		// &#39; quotes are removed and the text is split on commas, with limit -1 so that trailing
		// empty fields survive. For example, 'a','b.png','u' becomes a, b.png and u. args[1] is
		// the icon name and args[2] is the download URL.
		String[] args = Web.find(html, "recommend\\.showDetail\\(([^)]*)\\)").replace("&#39;", "").split(",", -1);
		Web.call(list, "recommend", "showDetail", args);
		ApplicationRecommendDetailActivity app = (ApplicationRecommendDetailActivity) Drive.follow(apps);
		assertEquals("眯眯购(2.3.0)", ((TextView) app.findViewById(R.id.item_text_title)).getText().toString());
		assertEquals("作者: 星果科技\t\t大小: 2.1MB", ((TextView) app.findViewById(R.id.item_text_content)).getText().toString());
		ImageView icon = app.findViewById(R.id.item_image);
		// The icon is fetched in the background, so the test waits until the ImageView holds a
		// decoded bitmap.
		Drive.until("the icon", 5000, () -> icon.getDrawable() instanceof BitmapDrawable);
		app.findViewById(R.id.download_button).performClick();
		// The download button starts an intent whose data is the URL taken from the page as
		// args[2].
		assertEquals(args[2], shadowOf(app).getNextStartedActivity().getDataString());
		// an icon named without a dot is stored under its whole name
		args[1] = args[1].substring(0, args[1].lastIndexOf('.'));
		Web.call(list, "recommend", "showDetail", args);
		// Called again with the icon name stripped of its extension, the detail screen still opens
		// with the same title.
		assertEquals("眯眯购(2.3.0)", ((TextView) Drive.follow(apps).findViewById(R.id.item_text_title)).getText().toString());

		AboutUsActivity about = (AboutUsActivity) click(more(), R.id.linear_aboutus);
		about.findViewById(R.id.send_sms_button).performClick();
		// The SMS button starts an intent carrying a non-empty sms_body.
		assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("sms_body").length() > 0);
		about.findViewById(R.id.text_web_aboutus).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		// The web link's intent carries exactly the text shown on the link.
		assertEquals(((TextView) about.findViewById(R.id.text_web_aboutus)).getText().toString(), web.getDataString());

		assertEquals(UnbindActivity.class, click(more(), R.id.linear_un_share).getClass());
	}

	/** The reminder switch flips its preference; clearing the cache keeps only saved goods' pictures. */
	@Test
	public void reminderSwitchAndCacheClear() throws Exception {
		MoreActivity more = more();
		CheckBox reminder = more.findViewById(R.id.btn_check_setting);
		// The reminder starts out on. Tapping the row turns the box and the stored preference off,
		// and tapping the box itself turns both back on.
		assertTrue(reminder.isChecked());
		more.findViewById(R.id.linear_setting).performClick();
		assertFalse(reminder.isChecked());
		assertFalse(PreferenceHelper.getBooleanPrefTrue(more, "pref.sys_is_open_timed_reminder"));
		reminder.performClick();
		assertTrue(reminder.isChecked());
		assertTrue(PreferenceHelper.getBooleanPrefTrue(more, "pref.sys_is_open_timed_reminder"));

		// a saved 眯眯购 goods item and two cached pictures
		BaseApplication.getDatabase().execSQL("insert into tb_good (id, pic) values (1, 'goods/1.png')");
		// The collection row with sort 1 and the tb_good row with picture goods/1.png together
		// make goods 1 a saved item.
		CollectionPo saved = new CollectionPo();
		saved.setCollectionSort(1);
		saved.setCollectionTitle("mimi");
		new CollectionDao().insert(saved);
		// Both files sit under ccl/images on external storage. goods/1 belongs to the saved goods,
		// while event/2 has no saved row.
		String images = Environment.getExternalStorageDirectory() + "/ccl/images/";
		File kept = new File(images + "goods/1");
		File other = new File(images + "event/2");
		for (File file : new File[] { kept, other }) {
			file.getParentFile().mkdirs();
			assertTrue(file.createNewFile());
		}
		more.findViewById(R.id.linear_cleancache).performClick();
		// The clear is confirmed with the dialog's neutral button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The clear runs off the main thread, so the test waits for the file to go and then for
		// the toast, and only then checks that the saved goods picture survived.
		Drive.until("the cache cleared", 5000, () -> !other.exists());
		Drive.until("the toast", 5000, () -> "缓存已清除。".equals(Web.toast()));
		assertTrue(kept.exists());
	}

	/** The version check: a newer version offers its download, the same one says so, offline says so. */
	@Test
	public void versionCheckAnswers() {
		// The server reports version 2, which the app treats as newer, so it offers an update
		// dialog.
		LocalServer.setVersionCode(2);
		MoreActivity more = more();
		more.findViewById(R.id.linear_check_version).performClick();
		Drive.until("the update dialog", 5000,
				() -> "检测到新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting the offer starts DownNewApkService, and the start intent has to carry
		// versioncode 2.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Drive.run(50);
		Intent download = shadowOf(more).getNextStartedService();
		assertEquals("com.norlanix.ccl.service.DownNewApkService", download.getAction());
		assertEquals(2, download.getIntExtra("versioncode", 0));

		// With version 1 the answer is a toast saying the app is up to date.
		LocalServer.setVersionCode(1);
		more.findViewById(R.id.linear_check_version).performClick();
		Drive.until("the answer", 5000, () -> ShadowToast.getLatestToast() != null);
		assertEquals("已经是最近版本了。", Web.toast());

		// With networkAvailable cleared, the check stops before any request and only toasts.
		more.networkAvailable = false;
		more.findViewById(R.id.linear_check_version).performClick();
		Drive.run(50);
		assertEquals("没有网络不能检查更新。", Web.toast());
	}
}
