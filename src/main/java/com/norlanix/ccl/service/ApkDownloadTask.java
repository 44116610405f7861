/*
 * Downloads a package file named by the caller into a local directory on a background thread, then
 * reports the outcome to a Handler. doInBackground takes its inputs by position from the params
 * array and writes the HTTP body to the file in chunks, posting running byte counts to the handler
 * along the way. onPostExecute then sends one final message with the file path: what 2 after a
 * full read and 3 otherwise. The handler is the only channel back to the caller, so params[7] must
 * be a live Handler.
 */
package com.norlanix.ccl.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.norlanix.util.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class ApkDownloadTask extends AsyncTask {
    String directory;
    String fileName;
    Context context;
    int notificationId;
    Handler progressHandler;
    NotificationManager notificationManager;
    Notification notification;
    float totalSize;
    String sizeLabel;
    int updateCounter = 0;
    DecimalFormat progressFormat = new DecimalFormat("#0.0");

    @Override
    @SuppressWarnings("rawtypes")
	protected final Object doInBackground(Object[] params) {
        // Params must come in this order and type: directory, file name, Notification, Integer id,
        // size label, Float total size, Context, Handler. A wrong type throws ClassCastException
        // before any download starts.
        this.directory = (String) params[0];
        this.fileName = (String) params[1];
        this.notification = (Notification) params[2];
        this.notificationId = ((Integer) params[3]).intValue();
        this.sizeLabel = (String) params[4];
        this.totalSize = ((Float) params[5]).floatValue();
        this.context = (Context) params[6];
        this.progressHandler = (Handler) params[7];
        this.notificationManager = (NotificationManager) this.context.getSystemService("notification");
        StorageUtils.prepareFile(this.directory, this.fileName);
        // The path is a plain concatenation, so directory must end with a separator; for example
        // "/sdcard/apk/" plus "app.apk".
        File apkFile = new File(this.directory.concat(this.fileName));
        boolean downloaded = false;
        try {
            // Any earlier file is deleted and recreated, so each download starts from an empty
            // file and the seek below lands at offset 0.
            if (!apkFile.exists()) {
                apkFile.createNewFile();
            } else {
                apkFile.delete();
                apkFile.createNewFile();
            }
            RandomAccessFile fos = new RandomAccessFile(apkFile, "rw");
            fos.seek(apkFile.length());
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            // Connecting may take up to 6000 ms and each read may block for up to 30000 ms. A
            // timeout surfaces as an IOException, and the task then reports failure.
            HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);
            HttpGet httpGet = new HttpGet("http://apk-server.example:8080/apk/".concat(this.fileName));
            HttpResponse response = httpClient.execute(httpGet);
            // Any status other than 200 leaves downloaded false, so onPostExecute sends 3.
            if (200 == response.getStatusLine().getStatusCode()) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream is = entity.getContent();
                    if (is != null) {
                        long downloadDataSize = 0;
                        // Reads go through a 1048576-byte (1 MiB) buffer. A read may return fewer
                        // bytes than that, so only count bytes are written each time.
                        byte[] buffer = new byte[1048576];
                        while (true) {
                            int count = is.read(buffer);
                            if (count == -1) {
                                break;
                            }
                            fos.write(buffer, 0, count);
                            downloadDataSize += count;
                            // Post the downloaded size to the handler on every eleventh read.
                            if (this.updateCounter < 10) {
                                this.updateCounter++;
                            } else {
                                DownNewApkService.postObjectMessage(this.progressHandler, downloadDataSize);
                                this.updateCounter = 0;
                            }
                        }
                        is.close();
                        httpGet.abort();
                        httpClient.getConnectionManager().shutdown();
                        // This is set only after the stream ends with -1. An IOException during a
                        // read skips it, and the partial file stays on disk.
                        downloaded = true;
                    }
					fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The result is boxed so that onPostExecute can compare it with Boolean.TRUE.
        return Boolean.valueOf(downloaded);
    }

    /** Sends 2 when the whole package was read, else 3; obj is the file path either way. */
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // This runs on the UI thread after doInBackground, and obtainMessage ties the message to
        // progressHandler.
        Message message = this.progressHandler.obtainMessage();
        message.what = Boolean.TRUE.equals(result) ? 2 : 3;
        message.obj = this.directory.concat(this.fileName);
        this.progressHandler.sendMessage(message);
    }
}
