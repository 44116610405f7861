/*
 * Shows a merchant's detail page in a WebView and reads the merchant's fields out of the page one
 * at a time through a JavaScript bridge registered as "go". After the page finishes loading, the
 * handler asks the page for the name, then the address, phone, offer text, longitude, latitude and
 * image, in that order. Each reply arrives as a handler message that stores the value and requests
 * the next field. The phone, share and map buttons act at once when their data is present;
 * otherwise they show a wait dialog and set a flag that the matching step of the chain checks and
 * clears. The favourite button sends an add or cancel request over HTTP, mirrors a success in a
 * local store, and leaving the screen reports whether a favourite change was attempted.
 */
package com.norlanix.ccl.merchants.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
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
import com.norlanix.ccl.map.activity.GetMapActivity;
import com.norlanix.share.act.ShareMessageActivity;
import com.norlanix.share.act.ShareSelectListActivity;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.ImageDownloadTask;
import com.norlanix.util.HttpRequestTask;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ResultCallback;
import com.norlanix.util.StorageUtils;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastHelper;

import java.io.File;
import java.io.IOException;

/**
 * 商家详情
 * 
 */
public class MerchantsDetailActivtiy extends BaseActivity implements
		OnPreDrawListener {
	/**
	 * Key of the intent extra holding the page address; initLayout also takes the merchant id from
	 * the text after the last "id=" in that address.
	 */
	public static String urlExtraKey = "req_url";
	String url;
	/**图片地址的前缀*/
	String imagePrefix = "";
	/**电话号码*/
	String telNumber = "";
	/**分享图片的地址*/
	String sharePath = "";
	/**分享的文字*/
	String shareTitle = "";
	/**地址*/
	String address = "";
	/**经度*/
	float longitude = 0.0f;
	/**纬度*/
	float latitude = 0.0f;
	/**优惠信息*/
	String preferentialInfo;
	/**标志取消操作是否是用户通过点回键取消的*/
	boolean cancelledByUser = false;
	/**标志商家的图片是否下载到了本地*/
	boolean imageDownloaded = false;
	/**标志是否是分享请求，如果图片下载完毕后进入分享界面*/
	boolean shareRequested = false;
	/**标志是否是打电话请求，如果电话号码解析好后马上发起打电话的请求*/
	boolean telRequested = false;
	/**标志是否是显示地图请求，如果经纬度解析好后马上显示地图*/
	boolean mapRequested = false;
	/**当前功能的商家ID*/
	String itemId = "";
	/**是否已收藏*/
	boolean collected = false;
	/**是否执行了添加、取消收藏的操作*/
	boolean collectRequested = false;
	/** 分享等待框*/
	final int shareDialogId = 3;
	/** 打电话等待框*/
	final int telDialogId = 4;
	/** 地图等待框*/
	final int mapDialogId = 5;

	ImageView loadingImage;
	TextView descText;
	LinearLayout descLayout;

	ImageButton backButton;
	WebView webView;
	private ImageButton bottomTelButton;
	private ImageButton bottomShareButton;
	ImageButton bottomCollectionButton;
	private ImageButton bottomMapButton;

	/**
	 * One listener instance serves all five buttons and dispatches on the view id.
	 */
	private MyOnclickListener clickListener = new MyOnclickListener(this);

	@Override
	public final void onRefresh() {
		// Leaves url untouched when there are no extras or the key is absent; initLayout
		// dereferences url, so it must be set by then.
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(urlExtraKey)) {
				url = bundle.getString(urlExtraKey);
			}
		}
	}

	/**
	 * Local favourites record, keyed by the numeric merchant id plus the tag "mer".
	 */
	CollectionDao collectionStore = new CollectionDao();

	/**
	 * Bridge methods are called off the UI thread, so page values reach fields and views only
	 * through these messages. The cases form a chain: 10006 asks for the name, 34 for the address,
	 * 36 for the phone, 33 for the offer, 39 for longitude, 40 for latitude, 41 for the image, and
	 * 35 ends it by showing the page.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 36: // 地址
				address = msg.obj.toString();
				webView.loadUrl("javascript:go.getTel(document.getElementById('tel').value)");
				break;
			case 34: // 商家名称
				shareTitle = msg.obj.toString();
				webView.loadUrl("javascript:go.getAddress(document.getElementById('address').value)");
				break;
			case 33: // 电话
				telNumber = msg.obj.toString();
				// A phone tap made before the number arrived is carried out here with the value
				// just received; the chain continues either way.
				if (telRequested) {
					telRequested = false;
					dismissDialog(telDialogId);
					ActivityNavigator.dialPhone(MerchantsDetailActivtiy.this,
							telNumber);
				}
				webView.loadUrl("javascript:go.getInfo(document.getElementById('preferential_info').value)");
				break;
			case 39: // 优惠信息
				preferentialInfo = msg.obj.toString();
				webView.loadUrl("javascript:go.getLongitude(document.getElementById('longitude').value)");
				break;
			case 40: // 经度
				// an empty value is no number: the position stays unset (0), which the map button reads as none
				try {
					longitude = Float.valueOf(msg.obj.toString());
				} catch (NumberFormatException e) {
				}
				webView.loadUrl("javascript:go.getLatitude(document.getElementById('latitude').value)");
				break;
			case 41: // 纬度
				try {
					latitude = Float.valueOf(msg.obj.toString());
				} catch (NumberFormatException e) {
				}
				// A map tap made before the coordinates arrived opens the map here with the same
				// extras the map button builds; putDouble widens the float fields.
				if (mapRequested) {
					mapRequested = false;
					Bundle extras = new Bundle();
					extras.putDouble("target_longitude", longitude);
					extras.putDouble("target_latitude", latitude);
					extras.putString("titlebar_str", shareTitle);
					extras.putString("targetAddress", address);
					extras.putString("text_number_str", telNumber);
					extras.putString("city_id", String.valueOf(PreferenceHelper
							.getIntPref(MerchantsDetailActivtiy.this,
									"pref.last_city_id")));
					extras.putInt("fromActivity", 1);
					StringBuilder info = new StringBuilder();
					info.append("\n优惠信息:").append(
							StringUtil.isEmpty(preferentialInfo) ? "暂无"
									: preferentialInfo);
					extras.putString("info", info.toString());

					dismissDialog(mapDialogId);
					ActivityNavigator.startActivityForResultFade(
							MerchantsDetailActivtiy.this, GetMapActivity.class,
							1, extras);
				}
				webView.loadUrl("javascript:go.get_img(document.getElementById('img').value)");
				break;
			case 35: // 商家图片
				// Needs imgAbsPath to start with imagePrefix and to have its last "/" at or after
				// the prefix end, or substring throws. Example: prefix + "a/b/pic.jpg" gives
				// newDir "a/b/", imageFullName "pic.jpg", imageName "pic"; prefix + "a/pic.jpg!s"
				// contains "!", so imageName is "pic.jpg!s" and imageFullName stays null.
				String imgAbsPath = msg.obj.toString();
				String imagesDir = StorageUtils.getStorageRoot().concat(MerchantsDetailActivtiy.imagesDir);
				String newDir = imgAbsPath.substring(imagePrefix.length(), imgAbsPath.lastIndexOf("/") + 1);
				String imageDir = imagesDir.concat(newDir);

				String imageName;
				String imageFullName = null;
				if (imgAbsPath.indexOf("!") != -1) {
					imageName = imgAbsPath.substring(
							imgAbsPath.lastIndexOf("/") + 1, imgAbsPath.length());
				} else {
					imageFullName = imgAbsPath.substring(
							imgAbsPath.lastIndexOf("/") + 1, imgAbsPath.length());
					imageName = imageFullName.lastIndexOf(".") == -1 ? imageFullName
							: imageFullName.substring(0, imageFullName.lastIndexOf("."));
				}
				// Canonical-path check: the download starts only when the target file resolves
				// under the images directory; when it is refused, imageDownloaded stays false and
				// a pending share waits until its dialog is cancelled.
				if (isInsideDir(imagesDir, new File(imageDir, imageName))) {
					new ImageDownloadTask(imgAbsPath, imageDir, imageName, handler,
							networkAvailable).start();
				}

				// sharePath is relative to the images directory and starts with the separator:
				// "/a/b/pic.jpg" in the first example above (extension kept even though the stored
				// file name drops it), "/a/pic.jpg!s" in the second.
				if (imageFullName != null) {
					sharePath = new StringBuilder(File.separator).append(newDir)
							.append(imageFullName).toString();
				} else {
					sharePath = new StringBuilder(File.separator)
							.append(newDir).append(imageName).toString();
				}

				// The page appears only once the chain reaches the image, so the loading panel
				// hides it while fields are still being read.
				showLoadingState(false, false, null);
				webView.setVisibility(View.VISIBLE);
				break;
			// Download-complete message; the download task was given this handler. A share tap
			// that came earlier is completed here with the same extras the share button builds.
			case -9999: // 图片下载完成
				Log.i("TXT", "图片下载完成!!");
				imageDownloaded = true;
				if (MerchantsDetailActivtiy.this.shareRequested) {
					MerchantsDetailActivtiy.this.shareRequested = false;
					Log.i("TXT", "图片下载完成前点击了分享!!");
					Log.i("TXT", "进入分享!!");
					Bundle extra = new Bundle();
					StringBuilder str = new StringBuilder();
					// Three variants of the share text that differ only in their leading mention,
					// each followed by the merchant name and a link.
					str.append("@examplecard " + shareTitle + " ")
							.append("http://www.card-portal.example/").append(" ");
					extra.putString(ShareMessageActivity.EXTRA_TEXT_AT_ACCOUNT, str.toString());
					str = new StringBuilder();
					str.append("示例卡 " + shareTitle + " ").append(
							"http://www.card-portal.example/").append(" ");
					extra.putString(ShareMessageActivity.EXTRA_TEXT_PLAIN, str.toString());
					str = new StringBuilder();
					str.append("@示例卡 " + shareTitle + " ").append(
							"http://www.card-portal.example/").append(" ");
					extra.putString(ShareMessageActivity.EXTRA_TEXT_AT_NAME, str.toString());
					extra.putString(ShareMessageActivity.EXTRA_IMAGE_PATH, sharePath);
					extra.putString("prefix", imagePrefix);
					dismissDialog(shareDialogId);
					ActivityNavigator.startActivityByName(
							MerchantsDetailActivtiy.this,
							ShareSelectListActivity.class.getName(), extra);
				}
				break;
			// Page start and finish messages, sent by the PageLoadClient that initLayout builds
			// with this handler; the finish case starts the field chain.
			case 10005: // 页面开始加载
				showLoadingState(true, true, "正在加载数据...");
				webView.setVisibility(View.GONE);
				break;
			case 10006: // 页面加载完成
				webView.loadUrl("javascript:go.getTitle(document.getElementById('name').value)");
				break;
			case 10007: // 提示信息
				ToastHelper.showShort(MerchantsDetailActivtiy.this, msg.obj
						.toString());
				break;
			// Sent after a favourite request succeeds, so the button image matches the updated
			// collected flag.
			case 44: // 更新收藏按钮
				if (collected) {
					bottomCollectionButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.bottom_cancle_collection));
				} else {
					bottomCollectionButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.bottom_collection));
				}
				break;
			}
		}
	};

	/**
	 * (true, true) shows spinner and text, (true, false) spinner only, (false, true) text only,
	 * (false, false) hides the whole panel and leaves the inner views as they were.
	 */
	private void showLoadingState(boolean isLoading, boolean isShowDesc,
			String desc) {
		boolean isShow;
		if (isShowDesc || isLoading) {
			isShow = true;
			descLayout.setVisibility(View.VISIBLE);
		} else {
			isShow = false;
			descLayout.setVisibility(View.GONE);
		}

		if (isShow) {
			if (isLoading) {
				loadingImage.setVisibility(View.VISIBLE);
			} else {
				loadingImage.setVisibility(View.GONE);
			}
			if (isShowDesc) {
				descText.setVisibility(View.VISIBLE);
				descText.setText(desc);
			} else {
				descText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Canonical paths resolve ".." segments and symbolic links before comparing. Appending the
	 * separator stops a sibling such as "/x/images2" from matching the base "/x/images", and a
	 * target equal to the base itself returns false. An IOException counts as outside.
	 */
	private static boolean isInsideDir(String baseDir, File target) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String path = target.getCanonicalPath();
			String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.startsWith(basePrefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Result 10009, with the starting intent, is set once the favourite button was pressed at all,
	 * whether or not the request succeeded; otherwise the result is -2.
	 */
	final void finishWithResult() {
		if (webView != null) {
			webView.clearCache(true);
		}

		if (collectRequested) {
			setResult(10009, getIntent());
		} else {
			setResult(-2);
		}
		finish();
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_merchants_datail);
		descLayout = (LinearLayout) findViewById(R.id.layout_desc);
		loadingImage = (ImageView) findViewById(R.id.image_loading);
		descText = (TextView) findViewById(R.id.text_desc);
		backButton = (ImageButton) findViewById(R.id.image_back);
		webView = (WebView) findViewById(R.id.webview);
		bottomTelButton = (ImageButton) findViewById(R.id.bottom_tel);
		bottomShareButton = (ImageButton) findViewById(R.id.bottom_share);

		bottomCollectionButton = (ImageButton) findViewById(R.id.bottom_collection);
		bottomMapButton = (ImageButton) findViewById(R.id.bottom_map);
		// onPreDraw starts the spinner animation once the view is about to be drawn and returns
		// true so drawing proceeds.
		loadingImage.getViewTreeObserver().addOnPreDrawListener(this);

		// Case 35 strips this prefix from the image address to get the subdirectory.
		imagePrefix = PreferenceHelper.getStringPref(this, "pref.sys_img_prefix");

		WebViewConfigurer.setupWebView(webView, getResources());
		webView.addJavascriptInterface(new Java2Js(this), "go");

		backButton.setOnClickListener(clickListener);
		bottomTelButton.setOnClickListener(clickListener);
		bottomShareButton.setOnClickListener(clickListener);
		bottomCollectionButton.setOnClickListener(clickListener);
		bottomMapButton.setOnClickListener(clickListener);

		PageLoadClient pageLoadClient = new PageLoadClient(handler, webView, 1);
		webView.setWebViewClient(pageLoadClient);
		webView.loadUrl(url);

		// Example: "...?id=123" gives "123". The id must be the last text in the address, since
		// anything after it, such as "&x=1", makes parseInt throw.
		itemId = url.substring(url.lastIndexOf("id=") + 3);
		if (CollectionDao.exists(Integer.parseInt(itemId), "mer")) {
			collected = true;
			bottomCollectionButton
					.setBackgroundResource(R.drawable.bottom_cancle_collection);
		} else {
			collected = false;
			bottomCollectionButton
					.setBackgroundResource(R.drawable.bottom_collection);
		}
	}

	/**
	 * Keeps no state: each method posts its page value to the handler under a fixed code (getTitle
	 * 34, getAddress 36, getTel 33, getInfo 39, getLongitude 40, getLatitude 41, get_img 35), so
	 * all handling runs on the UI thread.
	 */
	static class Java2Js {
		final MerchantsDetailActivtiy activity;

		Java2Js(MerchantsDetailActivtiy activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void getAddress(String value) {
			MessageSender.sendMessage(activity.handler, 36, value);
		}

		@JavascriptInterface
		public void getInfo(String value) {
			MessageSender.sendMessage(activity.handler, 39, value);
		}

		@JavascriptInterface
		public void getLatitude(String value) {
			MessageSender.sendMessage(activity.handler, 41, value);
		}

		@JavascriptInterface
		public void getLongitude(String value) {
			MessageSender
					.sendMessage(activity.handler, 40, value);
		}

		@JavascriptInterface
		public void getTel(String value) {
			MessageSender.sendMessage(activity.handler, 33, value);
		}

		@JavascriptInterface
		public void getTitle(String value) {
			MessageSender.sendMessage(activity.handler, 34, value);
		}

		@JavascriptInterface
		public void get_img(String value) {
			MessageSender.sendMessage(activity.handler, 35, value);
		}
	}

	@Override
	public final void onBackHome() {
		// Returns the same result as the back button.
		finishWithResult();
	}

	@Override
	public final void restartLocating() {}

	/**Dialog显示回调*/
	@Override
	protected Dialog onCreateDialog(int id) {
		// The activity's managed-dialog calls build each id once and reuse it. Cancelling dialog 1
		// sets cancelledByUser and leaves the screen, so the pending HTTP callbacks skip
		// dismissDialog. Cancelling a share, phone or map dialog clears its request flag so the
		// chain no longer acts on it. An id outside these cases gets a dialog with no title or
		// message.
		ProgressDialog progressDialog = new ProgressDialog(this);
		String title = null;
		String msg = null;

		switch (id) {
		case 1:
			title = "提示";
			msg = "进行收藏相关操作...";
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					cancelledByUser = true;
					finishWithResult();
				}
			});
			break;
		case shareDialogId:
			title = "提示";
			msg = "分享数据加载中，请稍等...";
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					shareRequested = false;
				}
			});
			break;
		case telDialogId:
			title = "提示";
			msg = "电话号码获取中，请稍等...";
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					telRequested = false;
				}
			});
			break;
		case mapDialogId:
			title = "提示";
			msg = "地图信息加载中，请稍等...";
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					mapRequested = false;
				}
			});
			break;
		}

		progressDialog.setTitle(title);
		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// Only the back key cancels, which runs the listener chosen above.
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	@Override
	public boolean onPreDraw() {
		((AnimationDrawable) loadingImage.getBackground()).start();
		return true;
	}

	/**
	 * 底部控件监听器
	 * 
	 */
	static class MyOnclickListener implements OnClickListener {
		final MerchantsDetailActivtiy activity;

		MyOnclickListener(MerchantsDetailActivtiy activity) {
			this.activity = activity;
		}

		/**
		 * Each action shows its wait dialog first and dismisses it right away when the data is
		 * ready; otherwise the dialog stays until the chain delivers the data or the user cancels.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.image_back:
				activity.finishWithResult();
				break;
			case R.id.bottom_share: // 分享
				Log.i("TXT", "开始分享!!");
				activity.showDialog(activity.shareDialogId);
				if (activity.imageDownloaded) {
					Log.i("TXT", "进入分享!!");
					Bundle extra = new Bundle();
					StringBuilder str = new StringBuilder();
					str.append("@examplecard " + activity.shareTitle + " ").append(
							"http://www.card-portal.example/").append(" ");
					extra.putString(ShareMessageActivity.EXTRA_TEXT_AT_ACCOUNT, str.toString());
					str = new StringBuilder();
					str.append("示例卡 " + activity.shareTitle + " ").append(
							"http://www.card-portal.example/").append(" ");
					extra.putString(ShareMessageActivity.EXTRA_TEXT_PLAIN, str.toString());
					str = new StringBuilder();
					str.append("@示例卡 " + activity.shareTitle + " ").append(
							"http://www.card-portal.example/").append(" ");
					extra.putString(ShareMessageActivity.EXTRA_TEXT_AT_NAME, str.toString());
					extra.putString(ShareMessageActivity.EXTRA_IMAGE_PATH, activity.sharePath);
					extra.putString("prefix", activity.imagePrefix);
					activity.dismissDialog(activity.shareDialogId);
					ActivityNavigator.startActivityByName(activity,
							ShareSelectListActivity.class.getName(), extra);
				} else {
					Log.i("TXT", "点击了分享按钮!!");
					// Case -9999 reads this flag once the image has been saved.
					activity.shareRequested = true;
				}
				break;
			case R.id.bottom_tel: // 电话
				activity.showDialog(activity.telDialogId);
				if (!StringUtil.isEmpty(activity.telNumber)) {
					activity.dismissDialog(activity.telDialogId);
					ActivityNavigator.dialPhone(activity, activity.telNumber);
				} else {
					// Case 33 reads this flag; if the number already arrived empty, the dialog
					// stays up until the user cancels it.
					activity.telRequested = true;
				}
				break;
			case R.id.bottom_collection: // 收藏
				// Set before the request, so finishWithResult reports a favourite change even when
				// the request fails or is cancelled.
				activity.collectRequested = true;
				activity.showDialog(1);
				int imeiId = PreferenceHelper.getIntPref(activity,
						"pref.server_imei_id");
				// The current collected flag chooses the cancel or the add request; both send the
				// stored device id, this merchant's id and module_id=2.
				if (activity.collected) {
					StringBuilder builder = new StringBuilder(
							"http://api.card-service.example:8080/android/"
									+ "fav_cancel.php");
					builder.append("?imei_id=");
					builder.append(imeiId);
					builder.append("&item_id=");
					builder.append(activity.itemId);
					builder.append("&module_id=2");
					new HttpRequestTask(activity,
							builder.toString(), new ResultCallback() {
								@Override
								public void doExceptionHandler() {
									// After a user cancel the dialog and the screen are already
									// gone, so only the toast message is posted.
									if (!activity.cancelledByUser) {
										activity.dismissDialog(1);
									}
									MessageSender.sendMessage(activity.handler,
											10007,
											"取消收藏失败!");
								}

								@Override
								public void doResultHanler(String result) {
									if (!activity.cancelledByUser) {
										activity.dismissDialog(1);
									}
									// Any completed response counts as success: the result string
									// is not read before the local record is removed and the
									// button is redrawn.
									activity.collected = false;
									activity.collectionStore
											.remove(Integer
													.parseInt(activity.itemId),
													"mer");
									MessageSender.sendMessage(
											activity.handler,
											10007,
											"取消收藏成功!");
									MessageSender
											.sendEmptyMessage(activity.handler,
													44);
								}
							});
				} else {
					StringBuilder builder = new StringBuilder("http://api.card-service.example:8080/android/"
							+ "fav_add.php");
					builder.append("?imei_id=");
					builder.append(imeiId);
					builder.append("&item_id=");
					builder.append(activity.itemId);
					builder.append("&module_id=2");
					new HttpRequestTask(activity,
							builder.toString(), new ResultCallback() {
								@Override
								public void doExceptionHandler() {
									if (!activity.cancelledByUser) {
										activity.dismissDialog(1);
									}
									MessageSender.sendMessage(activity.handler,
											10007,
											"收藏失败!");
								}

								@Override
								public void doResultHanler(String result) {
									if (!activity.cancelledByUser) {
										activity.dismissDialog(1);
									}
									CollectionPo cPo = new CollectionPo();
									cPo.setCollectionSort(Integer
											.parseInt(activity.itemId));
									cPo.setCollectionTitle("mer");
									// saveIfAbsent keeps a second add for the same merchant from
									// creating a duplicate local record.
									activity.collectionStore.saveIfAbsent(cPo);
									activity.collected = true;
									MessageSender.sendMessage(
											activity.handler,
											10007,
											"收藏成功,数据已保存到服务器!");
									MessageSender
											.sendEmptyMessage(activity.handler,
													44);
								}
							});
				}
				break;
			case R.id.bottom_map: // 地图
				activity.showDialog(activity.mapDialogId);
				// Zero in either coordinate means not yet known, which also covers empty or
				// unparsable page values; in that case the tap waits for case 41.
				if (activity.longitude != 0.0 && activity.latitude != 0.0) {
					Bundle extras = new Bundle();
					extras.putDouble("target_longitude", activity.longitude);
					extras.putDouble("target_latitude", activity.latitude);
					extras.putString("titlebar_str", activity.shareTitle);
					extras.putString("targetAddress", activity.address);
					extras.putString("text_number_str", activity.telNumber);
					extras.putString("city_id", String.valueOf(PreferenceHelper
							.getIntPref(activity, "pref.last_city_id")));
					extras.putInt("fromActivity", 1);
					StringBuilder info = new StringBuilder();
					info.append("\n优惠信息:").append(
							StringUtil.isEmpty(activity.preferentialInfo) ? "暂无"
									: activity.preferentialInfo);
					extras.putString("info", info.toString());
					activity.dismissDialog(activity.mapDialogId);
					ActivityNavigator.startActivityForResultFade(activity,
							GetMapActivity.class, 1, extras);
				} else {
					activity.mapRequested = true;
				}
				break;
			default:
				break;
			}
		}
	}
}
