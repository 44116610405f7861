package com.norlanix.share.act;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.share.WeiboClient;
import com.norlanix.util.ImageDownloadTask;
import com.norlanix.util.StorageUtils;
import com.norlanix.util.ToastHelper;

/**
 * Shows the text to share on one platform in an editable box, with the picture, and posts it.
 * Sina mentions by name (EXTRA_TEXT_AT_NAME), Tencent by account (EXTRA_TEXT_AT_ACCOUNT); the
 * plain text stands in when that one is missing. EXTRA_IMAGE_PATH is "/dir/file" under the
 * "prefix" extra (the picture's URL) and under the images dir (its cached copy).
 */
public class ShareMessageActivity extends BaseActivity implements View.OnClickListener {
	
	public static final String EXTRA_TEXT_AT_ACCOUNT = "share_text_at_account";
	public static final String EXTRA_TEXT_PLAIN = "share_text_plain";
	public static final String EXTRA_TEXT_AT_NAME = "share_text_at_name";
	public static final String EXTRA_IMAGE_PATH = "share_image_path";
	/** Set by ShareSelectListActivity: WeiboClient.SINA or TENCENT. */
	static final String EXTRA_PLATFORM = "share_platform";
	
	String platform;
	String text;
	String imageUrl;
	String imagePath;
	
	EditText messageEdit;
	ImageView imageView;
	
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (-9999 == msg.what) {
				imageView.setImageBitmap(BitmapFactory.decodeFile(msg.obj.toString()));
				imageView.setVisibility(View.VISIBLE);
			}
		}
	};
	
	@Override
	public final void onRefresh() {
		Bundle extras = getIntent().getExtras();
		platform = extras.getString(EXTRA_PLATFORM);
		text = extras.getString(WeiboClient.SINA.equals(platform) ? EXTRA_TEXT_AT_NAME : EXTRA_TEXT_AT_ACCOUNT);
		if (text == null) {
			text = extras.getString(EXTRA_TEXT_PLAIN);
		}
		imagePath = extras.getString(EXTRA_IMAGE_PATH);
		if (imagePath != null && imagePath.length() > 1 && extras.getString("prefix") != null) {
			imageUrl = extras.getString("prefix").concat(imagePath.substring(1));
		}
	}
	
	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_share_message);
		messageEdit = (EditText) findViewById(R.id.edit_share);
		imageView = (ImageView) findViewById(R.id.image_share);
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		((TextView) findViewById(R.id.text_title)).setText(
				ShareSelectListActivity.platformNames[WeiboClient.SINA.equals(platform) ? 0 : 1]);
		messageEdit.setText(text);
		
		String storePath = StorageUtils.getStorageDir(this, null);
		if (imageUrl != null && storePath != null) {
			// Cached as the detail screens keep it: without the extension unless the name has "!".
			String dir = storePath.concat(imagesDir).concat(imagePath.substring(1, imagePath.lastIndexOf("/") + 1));
			String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
			if (name.indexOf("!") == -1 && name.lastIndexOf(".") > 0) {
				name = name.substring(0, name.lastIndexOf("."));
			}
			new ImageDownloadTask(imageUrl, dir, name, handler, networkAvailable).start();
		}
	}
	
	@Override
	public final void restartLocating() {
		
	}
	
	@Override
	public final void onBackHome() {
		finish();
	}
	
	final void send() {
		WeiboClient.post(this, platform, messageEdit.getText().toString(), imageUrl);
		ToastHelper.showShort(this, "分享成功!");
		finish();
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_send) {
			if (WeiboClient.getAccount(this, platform) != null) {
				send();
			} else {
				WeiboClient.authorize(this, platform, new Runnable() {
					
					@Override
					public void run() {
						send();
					}
				});
			}
		} else {
			finish();
		}
	}
}
