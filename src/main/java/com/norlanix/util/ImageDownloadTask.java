package com.norlanix.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads a URL into dir/name (the directory is made if missing), then sends what=-9999 with
 * obj = the file's absolute path and, when tagged, "DOWNIMG_TAG" = tag in the message data. A
 * file already there is reported at once without a download; when the network is not available
 * nothing is fetched, and a failed download sends nothing.
 */
public class ImageDownloadTask extends Thread {

    private final String url;
    private final String dir;
    private final String name;
    private final Handler handler;
    private final String tag;
    private final boolean networkAvailable;

    public ImageDownloadTask(String url, String dir, String name, Handler handler, String tag,
            boolean networkAvailable) {
        this.url = url;
        this.dir = dir;
        this.name = name;
        this.handler = handler;
        this.tag = tag;
        this.networkAvailable = networkAvailable;
    }

    public ImageDownloadTask(String url, String dir, String name, Handler handler,
            boolean networkAvailable) {
        this(url, dir, name, handler, null, networkAvailable);
    }

    @Override
    public void run() {
        File file = new File(dir, name);
        if (!file.exists()) {
            if (!networkAvailable || !download(file)) {
                return;
            }
        }
        if (handler != null) {
            Message message = handler.obtainMessage(-9999, file.getAbsolutePath());
            if (tag != null) {
                message.getData().putString("DOWNIMG_TAG", tag);
            }
            handler.sendMessage(message);
        }
    }

    private boolean download(File file) {
        File part = new File(dir, name + ".part");
        try {
            new File(dir).mkdirs();
            HttpURLConnection connection = HttpUtils.open(url);
            try {
                FileOutputStream out = new FileOutputStream(part);
                try {
                    out.write(HttpUtils.readAll(connection));
                } finally {
                    out.close();
                }
            } finally {
                connection.disconnect();
            }
            return part.renameTo(file);
        } catch (Exception e) {
            part.delete();
            return false;
        }
    }
}
