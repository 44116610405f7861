/*
 * Downloads the APK for the version in the versioncode extra and shows its progress in an ongoing
 * notification. onStart resolves the SD-card directory, then issues a GET on a worker thread and
 * blocks on it only to read the content length, aborting before the body is read. With a positive
 * length it builds the notification and a progress unit of one percent of the file. It then passes
 * the SD-card path joined with apkSuffix, the file name, the notification, the sizes and
 * updateHandler to ApkDownloadTask. Without an SD card it posts a notice whose tap broadcasts to
 * CloseNotificationReceiver and stops itself.
 */
package com.norlanix.ccl.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.ccl.broadcastreceiver.CloseNotificationReceiver;
import com.norlanix.util.StorageUtils;
import com.norlanix.util.ToastHelper;

import java.text.DecimalFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 下载新的版本
 */
public class DownNewApkService extends Service implements AppConstants {
	RemoteViews remoteViews;
	Notification notification;
	NotificationManager notificationManager;
	String apkUrl;
	String apkFileName;

	/**
	 * Bytes per percent of the download, e.g. a 5,242,880-byte file gives 52,428; fileSize / 100
	 * is integer division done before the float conversion.
	 */
	float progressUnit = 0;
	long fileSize = 0;
	String fileSizeText = "";
	DecimalFormat sizeFormat = new DecimalFormat("#0.0"); // 文件大小(MB)格式化
	/**
	 * A DownloadProgressHandler bound to this service, handed to ApkDownloadTask for progress
	 * messages.
	 */
	Handler updateHandler = new DownloadProgressHandler(this);

	/**
	 * Sends what = 1 with the given object as msg.obj; obtainMessage takes a pooled Message
	 * already targeted at that handler.
	 */
	public static void postObjectMessage(Handler handler, Object ret) {
		Message msg = handler.obtainMessage(1);
		msg.obj = ret;
		handler.sendMessage(msg);
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		Log.i("DownNewApkService", "onCreate.......");
	}

	public void onDestroy() {
		Log.i("DownNewApkService", "onDestroy.......");
		super.onDestroy();
	}

	public void onStart(Intent intent, int startId) {
		Log.i("DownNewApkService", "onStart.......");
		super.onStart(intent, startId);

		this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); // 获得NotificationManager
		// a service restarted by the system gets no intent
		if (intent != null && intent.hasExtra("versioncode")) {
			// A missing extra or a value of 0 or below skips the download entirely.
			int versionCode = intent.getIntExtra("versioncode", 0);

			if (versionCode > 0) {
				// 获取存储卡目录
				apkUrl = StorageUtils.getSdCardDirectory(this, "没有SD卡, 不能下载新版本的" + this.getString(R.string.app_name));
				// A null directory is treated as no SD card and handled in the else branch.
				if (apkUrl != null) {
					// 获取apk文件的文件名称
					apkFileName = "CreditcardLife_" + versionCode + ".apk";
					try {
						// 获取apk下载地址，首先从网络上获取apk文件的大小

						String url = "http://card.host.example:8080/apk/".concat(apkFileName);
						long fileLength = 0;

						// 1.下载数据的参数设置
						final DefaultHttpClient client = new DefaultHttpClient();
						HttpParams params = client.getParams();
						// Six seconds to connect and 30 seconds of socket inactivity before the
						// request fails.
						HttpConnectionParams.setConnectionTimeout(params, 6000);
						HttpConnectionParams.setSoTimeout(params, 30000);
						final HttpGet get = new HttpGet(url);

						// 2.获取文件大小 (on a worker thread: the platform refuses network access on the main thread)
						FutureTask<HttpResponse> request = new FutureTask<HttpResponse>(new Callable<HttpResponse>() {
							public HttpResponse call() throws Exception {
								return client.execute(get);
							}
						});
						new Thread(request).start();
						// get() blocks onStart until the response headers arrive or the client
						// times out; a failure in call() surfaces as an ExecutionException, caught
						// below.
						HttpResponse response = request.get();
						if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
							HttpEntity entity = response.getEntity();
							if (entity != null) {
								// getContentLength is negative when the server sends no length,
								// which fails the fileSize > 0 check.
								fileLength = entity.getContentLength();
							}
						}

						// 3.初始化文件大小
						get.abort();
						client.getConnectionManager().shutdown();

						fileSize = fileLength;
						// Megabytes to one decimal, e.g. 5,242,880 bytes gives "5.0".
						fileSizeText = sizeFormat.format((double) fileSize / 1048576);
						Log.i("DownNewApkService", "fileSize......." + fileSize);

						if (fileSize > 0) { // 有效的
							progressUnit = (fileSize / 100); // 计算百分比对应的文件大小
							Log.i("DownNewApkService", "progress_unit......." + progressUnit);

							// 创建notification:
							String notificationTitle = "正在下载 " + getString(R.string.app_name);
							notification = new Notification(R.drawable.ic_downloading, notificationTitle, System.currentTimeMillis());
							// FLAG_ONGOING_EVENT marks the notification as ongoing while the
							// download runs.
							notification.flags = Notification.FLAG_ONGOING_EVENT;
							// 创建图形界面:
							remoteViews=new RemoteViews(getPackageName(),R.layout.versionupdate);
							remoteViews.setTextViewText(R.id.versionupdate_title, notificationTitle);
							remoteViews.setTextViewText(R.id.versionupdate_processtext, "0MB/" + fileSizeText + "MB(0%)");
							remoteViews.setProgressBar(R.id.versionupdate_processbar, 100, 0, false);
							notification.contentView = remoteViews;
							notification.contentIntent = PendingIntent.getActivity(this,0, new Intent(),PendingIntent.FLAG_UPDATE_CURRENT);
							notificationManager.notify(R.string.downnewapk_notifyId,notification);

							new ApkDownloadTask().execute(apkUrl.concat(apkSuffix), apkFileName, notification, R.string.downnewapk_notifyId, fileSizeText, progressUnit, this, updateHandler);
						} else {
							ToastHelper.showShort(this,"下载新版本的" + getString(R.string.app_name) + "失败! ");
						}
	
					} catch (Exception e) {
						e.printStackTrace();
						ToastHelper.showShort(this,"下载新版本的" + getString(R.string.app_name) + "失败! ");
					}
				} else {
					notification = new Notification(R.drawable.icon, null, System.currentTimeMillis());

					Intent notifyintent = new Intent(this, CloseNotificationReceiver.class);// 创建Intent对象
					notifyintent.putExtra("notification_id", R.string.downnewapk_notdown_notifyId);
					PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0, notifyintent,PendingIntent.FLAG_UPDATE_CURRENT);// 延迟意图
					notification.setLatestEventInfo(this, this.getString(R.string.app_name), "没有SD卡, 不能下载新版本! ", contentIntent);

					notificationManager.notify(R.string.downnewapk_notdown_notifyId,notification);
					// Stops only on the no-card path; the download path leaves the service
					// running.
					this.stopSelf();
				}
			}
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("DownNewApkService", "onStartCommand.......");
		return super.onStartCommand(intent, flags, startId);
	}

}
