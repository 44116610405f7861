package com.norlanix.util;

import org.json.JSONException;

/**
 * Receives the outcome of an HttpRequestTask, on the task's worker thread.
 */
public interface ResultCallback {

    /** The body of an HTTP 200 reply, decoded as UTF-8 (may be empty). */
    void doResultHanler(String result) throws JSONException;

    /** The request failed: no connection, a timeout or a status other than 200. */
    void doExceptionHandler();
}
