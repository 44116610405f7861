/*
 * Every overload funnels into the four-argument sendMessage, the shorter ones filling arg1 with 0
 * and obj with null, so the null check and message building live in one place.
 */
package com.norlanix.util;

import android.os.Handler;

/**
 * Posts messages to a Handler. Safe from any thread; a null handler is ignored.
 */
public final class MessageSender {

    public static void sendMessage(Handler handler, int what, int arg1, Object obj) {
        if (handler != null) {
            // obtainMessage takes a pooled Message already targeted at this handler, with arg2
            // fixed at 0, and sendMessage queues it on that handler's looper.
            handler.sendMessage(handler.obtainMessage(what, arg1, 0, obj));
        }
    }

    public static void sendMessage(Handler handler, int what, Object obj) {
        sendMessage(handler, what, 0, obj);
    }

    public static void sendMessage(Handler handler, int what) {
        sendMessage(handler, what, 0, null);
    }

    public static void send(Handler handler, int what, int arg1, Object obj) {
        sendMessage(handler, what, arg1, obj);
    }

    public static void send(Handler handler, int what, Object obj) {
        sendMessage(handler, what, 0, obj);
    }

    public static void send(Handler handler, int what) {
        sendMessage(handler, what, 0, null);
    }

    public static void sendEmptyMessage(Handler handler, int what) {
        sendMessage(handler, what, 0, null);
    }
}
