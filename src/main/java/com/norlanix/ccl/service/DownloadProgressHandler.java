/*
 * Receives download messages on its Looper and turns them into notification updates or the end of
 * the update flow. Message 1 carries a running byte count and refreshes the progress bar and text
 * in the service's notification. Messages 2 and 3 cancel that notification and open the installer
 * only for a completed package whose signatures match the running app; otherwise they show a
 * failure toast, and either way they stop the service. The handler reads the service's
 * notification fields directly, so those fields must be set before the first message arrives.
 */
package com.norlanix.ccl.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norlanix.ccl.R;
import com.norlanix.util.ToastHelper;

import java.util.Arrays;

final class DownloadProgressHandler extends Handler {
    final DownNewApkService service;

    DownloadProgressHandler(DownNewApkService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (1 == msg.what) {
            // Progress update: obj holds the number of bytes downloaded so far
            float curProcess = ((float) Long.parseLong(msg.obj.toString())) / service.progressUnit;
            Log.i("DownNewApkService", "curProcess ....." + curProcess);
            service.notification.contentView.setProgressBar(R.id.versionupdate_processbar, 100, (int) curProcess, false);
            // Bytes become megabytes by dividing by 1048576, so 5242880 bytes gives 5, formatted
            // by sizeFormat and followed by the total from fileSizeText.
            service.notification.contentView.setTextViewText(R.id.versionupdate_processtext, String.valueOf(service.sizeFormat.format(((double) Long.parseLong(msg.obj.toString())) / 1048576.0d)) + "MB/" + service.fileSizeText + "MB(" + ((int) curProcess) + "%)");
            service.notificationManager.notify(R.string.downnewapk_notifyId, service.notification);
        } else if (2 == msg.what || 3 == msg.what) {
            // Download finished (2) or failed (3): obj holds the file path. Only a whole package
            // signed like this app opens the installer.
            Log.i("DownNewApkService", "MESSAGE_DOWNCOMPLETE ....." + msg.obj.toString());
            service.notificationManager.cancel(R.string.downnewapk_notifyId);
            String fileName = msg.obj.toString();
            Context context = service;
            if (2 == msg.what && isSignedLikeApp(context, fileName)) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse("file://" + fileName), "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                ToastHelper.showShort(context, "下载新版本的" + context.getString(R.string.app_name) + "失败! ");
            }
            // The service stops after both success and failure, so one service run handles one
            // download.
            service.stopSelf();
        }
    }

    /** True when the package file carries the same signing certificates as the installed app. */
    private static boolean isSignedLikeApp(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo apk = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        try {
            // Arrays.equals needs the same count and order of certificates. A package that can't
            // be parsed, or that has no signatures, fails before the installed app is queried.
            return apk != null && apk.signatures != null && apk.signatures.length > 0 && Arrays.equals(apk.signatures,
                    pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the result counts as a mismatch.
            return false;
        }
    }
}
