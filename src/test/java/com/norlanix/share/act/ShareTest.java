/*
 * Walks the share flow through the UI, then out to the account list. The platform list opens with
 * the share texts, image path and upload prefix as extras. The test taps the first platform to
 * reach the message screen, edits and sends the text, signs in through a dialog, and checks the
 * post WeiboClient recorded. It then opens the unbind screen and removes the account. tap and
 * confirm each run the scheduler for 50 ms after acting, so a screen's follow-up work has happened
 * before the next check.
 */
package com.norlanix.share.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.preferential.Web;
import com.norlanix.share.WeiboClient;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
	}

	private static void tap(ListView list, int row) {
		// The row serves as both position and id, and no row view is passed.
		list.performItemClick(null, row, row);
		Drive.run(50);
	}

	private static void confirm(String button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The label is read after the click to check that the dialog clicked was the expected one,
		// either the sign-in or the confirm.
		assertEquals(button, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		Drive.run(50);
	}

	/** Share: pick 新浪微博, edit the text, sign in and post it with the picture; unbind the account from More. */
	@Test
	public void shareOnWeiboThenUnbind() {
		// Three variants of the text are passed; the message screen shows the AT_NAME variant, as
		// checked below.
		Intent intent = new Intent().putExtra(ShareMessageActivity.EXTRA_TEXT_AT_ACCOUNT, "@exampleapp 周三五折观影 http://www.site.example/ ")
				.putExtra(ShareMessageActivity.EXTRA_TEXT_PLAIN, "示例应用 周三五折观影 http://www.site.example/ ")
				.putExtra(ShareMessageActivity.EXTRA_TEXT_AT_NAME, "@示例应用 周三五折观影 http://www.site.example/ ")
				.putExtra(ShareMessageActivity.EXTRA_IMAGE_PATH, "/event/1.png").putExtra("prefix", "http://backend.example:8080/upload/");
		ShareSelectListActivity platforms = Drive.open(ShareSelectListActivity.class, intent);
		tap((ListView) platforms.findViewById(R.id.listview_collectsubscribesetting), 0);
		// Drive.follow returns the activity the list started, and the list finishes itself.
		ShareMessageActivity message = (ShareMessageActivity) Drive.follow(platforms);
		assertTrue(platforms.isFinishing());
		assertEquals("新浪微博", ((TextView) message.findViewById(R.id.text_title)).getText().toString());
		EditText text = message.findViewById(R.id.edit_share);
		assertEquals("@示例应用 周三五折观影 http://www.site.example/ ", text.getText().toString());
		// The picture appears only once it has loaded, so the test waits for it before sending.
		Drive.until("the picture", 5000, () -> message.imageView.getVisibility() == View.VISIBLE);

		text.setText("看电影去 @示例应用");
		// Sending first asks for a sign-in. The dialog's view is the account-name field, filled in
		// before the confirm.
		message.findViewById(R.id.btn_send).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("alice");
		confirm("登录");
		List<String> posts = WeiboClient.posts();
		// The image path is joined to the prefix: the prefix ends with a slash and the path starts
		// with one, yet the posted address contains a single slash between them.
		assertEquals("sina alice: 看电影去 @示例应用 [http://backend.example:8080/upload/event/1.png]", posts.get(posts.size() - 1));
		assertEquals("分享成功!", Web.toast());
		assertTrue(message.isFinishing());

		UnbindActivity unbind = Drive.open(UnbindActivity.class, new Intent());
		ListView accounts = unbind.findViewById(R.id.list_unbind);
		// Each row of the unbind list shows a platform's name and its binding state, including the
		// bound account.
		assertEquals("新浪微博  已绑定: alice", accounts.getAdapter().getItem(0));
		tap(accounts, 0);
		confirm("确定");
		// After the confirm, the platform's stored account is gone and the row's text switches to
		// unbound.
		assertNull(WeiboClient.getAccount(unbind, WeiboClient.SINA));
		assertEquals("新浪微博  未绑定", accounts.getAdapter().getItem(0));
	}
}
