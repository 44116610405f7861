/*
 * Runs a background countdown that wakes every 1000 ms and subtracts that from the remaining time.
 * It stops at the first of two events: time running out, reported with onTimeout, or the stored
 * preference flag turning true, reported with onSuccess. Callbacks run on this worker thread.
 */
package com.norlanix.ccl.base.utils;

import android.content.Context;

import com.norlanix.util.PreferenceHelper;

public final class CountdownThread extends Thread {
    //总时间，ms
    long remainingTime;
    //倒计时间隔
    long interval;
    //是否运行标志
    private boolean running;
    //事件回调
    CountdownListener listener;

    Context context;
    /**
     * 构造方法
     * @param totalTime	总时间，ms
     * @param listener	事件回调
     * @param context	上下文
     */
    public CountdownThread(long totalTime, CountdownListener listener, Context context) {
        this.running = true;
        this.remainingTime = totalTime;
        this.interval = 1000;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
        super.run();
        try {
            while (running) {
                Thread.sleep(interval);
                remainingTime -= interval;

                // Timeout is checked first, so a 3500 ms total reaches -500 and times out on the
                // fourth tick.
                if (remainingTime <= 0){
                    listener.onTimeout();
                    running = false;

                }else if (PreferenceHelper.getBooleanPref(context, "pref.helplocation_issuccess")){
                    running = false;
                    listener.onSuccess();

                }
            }
        }
        catch (Exception ex) {
            // An interrupted sleep or a listener exception ends the loop here without any further
            // callback.
            ex.printStackTrace();
        }
    }

}
