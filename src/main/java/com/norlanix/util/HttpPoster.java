/*
 * Sends form parameters as a UTF-8 urlencoded POST on a thread the constructor starts, then gives
 * the MessageLogger the reply body of a 200, "HTTP " plus any other status, or the text of
 * whatever exception stopped it. Each instance posts once.
 */
package com.norlanix.util;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * POSTs form parameters (x-www-form-urlencoded, UTF-8) on a worker thread started by the
 * constructor. The reply body, or the failure, goes to the logger.
 */
public final class HttpPoster implements Runnable {

    private final String url;
    private final List<? extends NameValuePair> params;
    private final MessageLogger logger;

    public HttpPoster(Context context, String url, List<? extends NameValuePair> params,
            MessageLogger logger) {
        this.url = url;
        this.params = params;
        this.logger = logger;
        // The fields are assigned before start, so the worker sees them set; constructing the
        // object is what sends the request.
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            // The form is encoded before connecting, so an encoding failure reaches the catch
            // without opening a connection.
            byte[] form = URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8");
            // The same escaping as HttpUtils.open: spaces and non-ASCII bytes are percent-encoded
            // as UTF-8.
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpUtils.escape(url))
                .openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form);
            out.close();
            // Reading the status completes the exchange; the body is read only for 200.
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                logger.log(new String(HttpUtils.readAll(connection), "UTF-8"));
            } else {
                logger.log("HTTP " + status);
            }
            connection.disconnect();
        } catch (Exception e) {
            // Timeouts and I/O errors alike reach the logger as the exception's toString.
            logger.log(String.valueOf(e));
        }
    }
}
