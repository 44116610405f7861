package com.norlanix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Connectivity checks and plain HTTP GETs.
 */
public final class HttpUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * GETs the URL and returns the body decoded as UTF-8. Any status other than 200 throws an
     * IOException. The flag does not change the request.
     */
    public static String doGet(String url, boolean flag) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            return new String(readAll(connection), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Opens a GET to the URL as given, except that characters HTTP cannot carry (non-ASCII,
     * spaces) are percent-encoded as UTF-8. Throws unless the reply is 200.
     */
    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(escape(url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " " + url);
        }
        return connection;
    }

    static byte[] readAll(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static String escape(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            if (b < 0 || b == ' ') {
                sb.append('%').append(String.format("%02X", b & 0xff));
            } else {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }
}
