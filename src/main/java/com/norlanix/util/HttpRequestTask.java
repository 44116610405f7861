package com.norlanix.util;

import android.content.Context;
import android.util.Log;

/**
 * GETs a URL on a worker thread started by the constructor and hands the outcome to a
 * ResultCallback on that thread.
 */
public final class HttpRequestTask implements Runnable {

    private final String url;
    private final ResultCallback callback;
    private final boolean flag;

    public HttpRequestTask(Context context, String url, ResultCallback callback) {
        this(context, url, callback, false);
    }

    /**
     * The flag is passed on to HttpUtils.doGet as the callers give it; it does not change the
     * request.
     */
    public HttpRequestTask(Context context, String url, ResultCallback callback, boolean flag) {
        this.url = url;
        this.callback = callback;
        this.flag = flag;
        new Thread(this).start();
    }

    @Override
    public void run() {
        String body;
        try {
            body = HttpUtils.doGet(url, flag);
        } catch (Exception e) {
            callback.doExceptionHandler();
            return;
        }
        // A callback that throws ends the task: doExceptionHandler is not called then.
        try {
            callback.doResultHanler(body);
        } catch (Exception e) {
            Log.w("HttpRequestTask", url, e);
        }
    }
}
