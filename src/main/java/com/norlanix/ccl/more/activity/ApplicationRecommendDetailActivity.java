/*
 * Shows one recommended application passed in the intent as the "application" parcel. onRefresh
 * stores it in recommend, and initLayout fills the title, the author and size line, an HTML
 * description in a WebView, a downloaded icon and the download button. The icon download runs on
 * ImageDownloadTask and reports to downloadHandler.
 */
package com.norlanix.ccl.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.po.RecommendPo;
import com.norlanix.util.ImageDownloadTask;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.StorageUtils;

/**
 * 推荐应用详细页
 */
public class ApplicationRecommendDetailActivity extends BaseActivity {
	
	ImageView imageView;
	private TextView titleText;
	private TextView contentText;
	private WebView detailWebView;
	private RelativeLayout downloadButton;
	private ImageButton backButton;
	
	RecommendPo recommend;
	
	String linkImagePrefix;
	
	Handler downloadHandler = new DownloadHandler(this);
	
	@Override
	public final void onRefresh() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// If the extras lack the key, recommend stays null, and initLayout then leaves the item
		// views unfilled and sets no download listener.
		if (bundle != null && bundle.containsKey("application")) {
			recommend = (RecommendPo) bundle.getParcelable("application");
		}
	}
	
	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_application_recommond_detail);
		
		imageView = (ImageView) findViewById(R.id.item_image);
		titleText = (TextView) findViewById(R.id.item_text_title);
		contentText = (TextView) findViewById(R.id.item_text_content);
		detailWebView = (WebView) findViewById(R.id.info_recommendetail);
		downloadButton = (RelativeLayout) findViewById(R.id.download_button);
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		
		backButton.setOnClickListener(new DetailBackClickListener(this));
		
		// 设置变量
		linkImagePrefix = PreferenceHelper.getStringPref(this,
				"pref.sys_link_img_prefix");
		
		if (recommend != null) {
			String version = recommend.getVersion();
			// A version is shown in brackets only when non-empty; for example, title Foo with
			// version 1.2 gives Foo(1.2).
			if (version != null && version.length() > 0) {
				titleText.setText(recommend.getTitle() + "(" + version + ")");
			} else {
				titleText.setText(recommend.getTitle());
			}
			
			contentText.setText(Html.fromHtml("作者: ".concat(recommend.getAuthor()).concat(
					"\t\t大小: ".concat(recommend.getSize()))));
			
			detailWebView.getSettings().setSupportZoom(true);
			detailWebView.getSettings().setDefaultTextEncodingName("utf-8");
			StringBuffer html = new StringBuffer();
			html.append(
					"<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0;  minimum-scale=1.0; maximum-scale=2.0;user-scalable=yes\"/>")
					.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />")
					.append("<link rel=\"stylesheet\" href=\"file:///android_asset/test.css\" type=\"text/css\"></head><body>")
					.append(Html.fromHtml("\t\t" + recommend.getContent())).append(
							"</body></html>");
			
			detailWebView.loadDataWithBaseURL("x-data://base", html.toString(),
					"text/html", "utf-8", null);
			// DetailWebViewClient returns true for every URL, so links in the description never
			// navigate away.
			detailWebView.setWebViewClient(new DetailWebViewClient(this));
			
			String imageUrl = recommend.getImageUrl();
			if (imageUrl != null && imageUrl.length() > 0) {
				imageView.setBackgroundResource(R.drawable.load_90_90);
				// The cache name is the last path segment without its final extension;
				// a/b/icon.png gives icon, and a name with no dot is kept whole.
				int index = imageUrl.lastIndexOf("/");
				String fileName = imageUrl.substring(index + 1);
				int dotIndex = fileName.lastIndexOf(".");
				if (dotIndex != -1) {
					fileName = fileName.substring(0, dotIndex);
				}
				String storePath = StorageUtils.getStorageDir(this, null);
				// Without a storage directory no download starts, and the placeholder background
				// stays.
				if (storePath != null) {
					storePath = storePath.concat(imagesDir).concat(
							recommendDir);
					// The full URL is the stored link prefix followed by imageUrl, saved under the
					// storage dir plus imagesDir plus recommendDir.
					new ImageDownloadTask(
							linkImagePrefix.concat(imageUrl), storePath,
							fileName, downloadHandler, networkAvailable).start();
				}
			}
			
			downloadButton.setOnClickListener(new DetailDownloadClickListener(
					this));
		}
	}
	
	@Override
	public final void restartLocating() {
		
	}
	
	@Override
	public final void onBackHome() {
		// Back-home only closes this screen.
		finish();
	}
}
