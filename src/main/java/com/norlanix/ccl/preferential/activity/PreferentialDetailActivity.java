/*
 * Shows one offer's detail page in a WebView loaded from the "req_url" extra, and lets the user
 * call, share or bookmark it. Page data arrives as a chain: a page-ready message runs get_tel() in
 * the page, and the "go" bridge posts results as messages 33, 34 and 35. Each reply requests the
 * next value, ending with downloading the share image. The call and share buttons show a progress
 * dialog and, if their data has not arrived yet, set a pending flag that the handler acts on
 * later. Bookmarking calls a server URL, then mirrors the result in CollectionDao and in the
 * button icon.
 */
package com.norlanix.ccl.preferential.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.bank.CollectionDao;
import com.norlanix.ccl.base.po.CollectionPo;
import com.norlanix.ccl.base.utils.PageLoadClient;
import com.norlanix.ccl.base.utils.WebViewConfigurer;
import com.norlanix.share.act.ShareMessageActivity;
import com.norlanix.share.act.ShareSelectListActivity;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.HttpRequestTask;
import com.norlanix.util.ImageDownloadTask;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ResultCallback;
import com.norlanix.util.StorageUtils;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastHelper;

import java.io.File;
import java.io.IOException;

public class PreferentialDetailActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener {


	private ImageButton telButton;
	private ImageButton shareButton;
	private String requestUrl;
	ImageButton collectionButton;
	ImageButton backButton;
	WebView webView;
	LinearLayout descLayout;
	ImageView loadingImage;
	TextView descText;
	String telNumber = "";//联系电话
	private String imagePath = "";
	String shareTitle = "";
	private String imagePrefix = "";
	/**
	 * Set when the bookmark dialog is cancelled; the HTTP callbacks then skip dismissDialog(1).
	 */
	boolean collectCancelled = false;
	/**
	 * Set by handler message -9999; startShare runs at once only when this is true, otherwise
	 * shareRequested defers it.
	 */
	boolean shareDataReady = false;
	boolean shareRequested = false;
	String itemId = "";
	boolean collected = false;
	/**
	 * Set on any bookmark tap, even one whose request fails; handleBack then returns result 10009
	 * instead of -2.
	 */
	boolean collectChanged = false;
	/**
	 * Pending-dial flag: set when the call button is tapped before message 33 has supplied a
	 * number.
	 */
	boolean telRequested = false;

	/**
	 * IDs for showDialog/dismissDialog; the bookmark dialog uses the literal 1.
	 */
	final int shareDialogId = 3;
	final int telDialogId = 4;
	CollectionDao collectionDao = new CollectionDao();

	@Override
	protected Dialog onCreateDialog(int id) {
		// All three dialogs are cancelable, non-touch-outside spinners. Cancelling share or call
		// clears its pending flag, so data arriving later does nothing. Cancelling the bookmark
		// dialog finishes the activity. Any other id yields a dialog with null title and message.
		String title = null;
		String message = null;
		ProgressDialog dialog = new ProgressDialog(this);
		switch (id) {
		case shareDialogId:
			title = "提示";
			message = "分享数据加载中，请稍等...";
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					shareRequested = false;
				}
			});
			break;
		case telDialogId:
			title = "提示";
			message = "电话号码获取中，请稍等...";
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					telRequested = false;
				}
			});
			break;
		case 1:
			title = "提示";
			message = "提交收藏中...";
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					collectCancelled = true;
					finish();
				}
			});

			break;
		}
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public final void onRefresh() {
		Bundle extras = getIntent().getExtras();
		// initLayout calls requestUrl.substring, so this extra must be present before the layout
		// is built.
		if (extras != null && extras.containsKey("req_url")) {
			this.requestUrl = extras.getString("req_url");
		}

	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_preferential_datail);
		webView = (WebView) findViewById(R.id.webview);
		backButton = (ImageButton) findViewById(R.id.image_back);
		telButton = (ImageButton) findViewById(R.id.bottom_tel);
		shareButton = (ImageButton) findViewById(R.id.bottom_share);
		collectionButton = (ImageButton) findViewById(R.id.bottom_collection);
		descLayout = (LinearLayout) findViewById(R.id.layout_desc);
		loadingImage = (ImageView) findViewById(R.id.image_loading);
		descText = (TextView) findViewById(R.id.text_desc);

		// Starts the loading animation on pre-draw; see onPreDraw.
		loadingImage.getViewTreeObserver().addOnPreDrawListener(this);

		// Prefix that downloadImage strips from image URLs to build the local folder path.
		imagePrefix = PreferenceHelper.getStringPref(this,
				"pref.sys_img_prefix");

		backButton.setOnClickListener(this);
		telButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		collectionButton.setOnClickListener(this);

		WebViewConfigurer.setupWebView(webView, getResources());

		// JavascriptInterface methods run off the UI thread, so each only forwards its argument to
		// the handler.
		webView.addJavascriptInterface(new Object() {
			// 获取电话号码
			@JavascriptInterface
			public void get_tel(String msg) {
				MessageSender.sendMessage(handler, 33, msg);

			}

			// 获取分享标题
			@JavascriptInterface
			public void get_title(String msg) {
				MessageSender
						.sendMessage(handler, 34, msg);

			}

			// 下载图片
			@JavascriptInterface
			public void get_img(String msg) {
				MessageSender.sendMessage(handler, 35, msg);

			}
		}, "go");
		webView.setWebViewClient(new PageLoadClient(handler, webView,
				1));
		webView.loadUrl(this.requestUrl);

		// Takes everything after the last "id="; for ".../detail?id=57" this gives "57", which
		// must parse as an int below.
		itemId = requestUrl.substring(requestUrl.lastIndexOf("id=") + 3);
		// Local bookmarks are keyed by item id plus the tag "pre"; the same pair is used by remove
		// and saveIfAbsent.
		if (collectionDao.exists(Integer.parseInt(itemId),
				"pre")) {
			collected = true;
			collectionButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bottom_cancle_collection));
		} else {
			collected = false;
			collectionButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bottom_collection));
		}
	}

	@Override
	public final void onBackHome() {
		handleBack();
	}

	@Override
	public final void restartLocating() {
		// nothing todo
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.image_back:
			handleBack();
			break;
		case R.id.bottom_tel:
			// The dialog is shown first because dialTel dismisses it; with a known number it
			// closes at once.
			showDialog(telDialogId);
			if (!StringUtil.isEmpty(telNumber)) {
				dialTel();
			} else {
				telRequested = true;
			}
			break;
		case R.id.bottom_share:
			showDialog(shareDialogId);
			if (shareDataReady) {
				startShare();
			} else {
				shareRequested = true;
			}
			break;
		case R.id.bottom_collection:
			collectChanged = true;
			showDialog(1);
			// The stored device id and the item id go into the server query; module_id is fixed at
			// 1.
			int imeiId = PreferenceHelper.getIntPref(this,
					"pref.server_imei_id");
			if (collected) {
				String url = "http://card.site.example:8080/android/"
						.concat("fav_cancel.php?imei_id=").concat(String.valueOf(imeiId))
						.concat("&item_id=").concat(itemId)
						.concat("&module_id=1");
				new HttpRequestTask(this, url, new ResultCallback() {
					@Override
					public void doResultHanler(String content) {
						// Once the user has cancelled, the dialog is already gone, so it is not
						// dismissed again.
						if (!collectCancelled) {
							dismissDialog(1);
						}
						collected = false;
						collectionDao.remove(Integer.parseInt(itemId),
								"pre");
						MessageSender.sendMessage(handler, 10007, "取消收藏成功!");
						// Message 44 redraws the icon from the updated collected flag, on the UI
						// thread.
						MessageSender.sendMessage(handler, 44);
					}

					@Override
					public void doExceptionHandler() {
						if (!collectCancelled) {
							dismissDialog(1);
						}
						MessageSender.sendMessage(handler, 10007, "取消收藏失败!");
					}
				});
			} else {
				String url = "http://card.site.example:8080/android/".concat("fav_add.php?imei_id=")
						.concat(String.valueOf(imeiId)).concat("&item_id=")
						.concat(itemId).concat("&module_id=1");
				new HttpRequestTask(this, url, new ResultCallback() {

					@Override
					public void doResultHanler(String content) {
						if (!collectCancelled) {
							dismissDialog(1);
						}

						CollectionPo po = new CollectionPo();
						po.setCollectionSort(Integer.parseInt(itemId));
						po.setCollectionTitle("pre");
						// Records the bookmark locally only after the server call succeeds.
						collectionDao.saveIfAbsent(po);
						collected = true;
						MessageSender.sendMessage(handler, 10007,
								"收藏成功,数据已保存到服务器!");
						MessageSender.sendMessage(handler, 44);
					}

					@Override
					public void doExceptionHandler() {
						if (!collectCancelled) {
							dismissDialog(1);
						}
						MessageSender.sendMessage(handler, 10007, "收藏失败!");
					}
				});
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Runs on the main thread and dispatches by message code: the web client's page states, bridge
	 * replies, toasts (10007) and icon refresh (44).
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Share data is complete; a share tapped earlier and not cancelled starts now.
			if (msg.what == -9999) {
				shareDataReady = true;
				if (shareRequested) {
					shareRequested = false;
					startShare();
				}
			} else if (msg.what == 10006) {
				descLayout.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				// First step of the bridge chain: get_tel, then get_title, then get_img.
				webView.loadUrl("javascript:get_tel()");
			} else if (msg.what == 10005) {
				descLayout.setVisibility(View.VISIBLE);
				loadingImage.setVisibility(View.VISIBLE);
				descText.setVisibility(View.VISIBLE);
				descText.setText("正在加载数据...");
				webView.setVisibility(View.GONE);

			} else if (10007 == msg.what) {
				ToastHelper.showShort(PreferentialDetailActivity.this,
						msg.obj.toString());
			} else if (10007 == msg.what) {
				ToastHelper.showShort(PreferentialDetailActivity.this,
						msg.obj.toString());

			} else if (33 == msg.what) {
				// Stores the number, dials if the user is waiting, and asks the page for the share
				// title.
				telNumber = msg.obj.toString();
				if (telRequested) {
					telRequested = false;
					dialTel();
				}
				webView.loadUrl("javascript:get_title()");

			} else if (34 == msg.what) {
				shareTitle = msg.obj.toString();
				webView.loadUrl("javascript:get_img()");

			} else if (35 == msg.what) {
				// Last step of the chain; the download sets imagePath for sharing.
				downloadImage(msg.obj.toString());
			} else if(44 == msg.what){ // 更新收藏图标状态
				if(collected){
					collectionButton.setBackgroundDrawable
						(getResources().getDrawable(R.drawable.bottom_cancle_collection));
				} else {
					collectionButton.setBackgroundDrawable
						(getResources().getDrawable(R.drawable.bottom_collection));
				}
			}

		}
	};

	/**
	 * Dismissing before dialing closes the "getting number" dialog.
	 */
	final void dialTel() {
		dismissDialog(telDialogId);
		ActivityNavigator.dialPhone(this, telNumber);
	}

	/**
	 * Builds three share texts (account mention, plain, name mention), each with the title and
	 * site link. It adds the local image path set by downloadImage and the image prefix, then
	 * opens the target picker.
	 */
	final void startShare() {
		Bundle extras = new Bundle();
		extras.putString(ShareMessageActivity.EXTRA_TEXT_AT_ACCOUNT, "@exampleapp " + shareTitle
				+ " http://www.site.example/ ");
		extras.putString(ShareMessageActivity.EXTRA_TEXT_PLAIN, "示例应用 " + shareTitle
				+ " http://www.site.example/ ");
		extras.putString(ShareMessageActivity.EXTRA_TEXT_AT_NAME, "@示例应用 " + shareTitle
				+ " http://www.site.example/ ");
		extras.putString(ShareMessageActivity.EXTRA_IMAGE_PATH, imagePath);
		extras.putString("prefix", PreferenceHelper.getStringPref(this,
				"pref.sys_img_prefix"));
		dismissDialog(shareDialogId);
		ActivityNavigator.startActivityByName(this,
				ShareSelectListActivity.class.getName(), extras);
	}

	public final void downloadImage(String url) {
		this.imagePath = url;
		String fileDir = imagePath.substring(imagePrefix.length(),
				imagePath.lastIndexOf("/") + 1);
		String filePath = StorageUtils.getBasePath()
				.concat(imagesDir).concat(fileDir);
		String fileName = null;
		String fileNameNoSuffix = null;
		if (url.indexOf("!") != -1) {
			fileNameNoSuffix = url.substring(url.lastIndexOf("/") + 1);
		} else {
			fileName = url.substring(url.lastIndexOf("/") + 1);
			fileNameNoSuffix = fileName.lastIndexOf(".") == -1 ? fileName
					: fileName.substring(0, fileName.lastIndexOf("."));
		}
		File imagesBase = new File(StorageUtils.getBasePath().concat(imagesDir));
		// Refuses any target that resolves outside the images base, for example through "../" in
		// the URL path. imagePath then keeps the raw URL and nothing is downloaded.
		if (!isInsideDir(imagesBase, new File(filePath, fileNameNoSuffix))) {
			return;
		}
		ImageDownloadTask task = new ImageDownloadTask(url, filePath,
				fileNameNoSuffix, handler, networkAvailable);
		task.start();
		if (fileName != null) {
			imagePath = File.separator + fileDir + fileName;
		} else {
			imagePath = File.separator + fileDir + fileNameNoSuffix;
		}
	}

	/**
	 * Compares canonical paths and adds a trailing separator to the base, so "/x/images2/f" does
	 * not count as inside "/x/images". An IOException counts as outside.
	 */
	private boolean isInsideDir(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean onPreDraw() {
		((AnimationDrawable) loadingImage.getBackground()).start();
		return true;
	}

	/**
	 * Steps back in WebView history only after the page has moved off the starting URL. Otherwise
	 * it clears the cache, returns 10009 with the original intent if bookmarking was touched, or
	 * -2 if not, and finishes.
	 */
	private void handleBack() {
		if (webView != null && !StringUtil.isEmpty(webView.getUrl())
				&& !requestUrl.equals(webView.getUrl()) && webView.canGoBack()) {
			webView.goBack();
		} else {
			if (webView != null) {
				webView.clearCache(true);
			}
			if (collectChanged) {
				setResult(10009, getIntent());
			} else {
				setResult(-2);
			}
			finish();
		}
	}
}
