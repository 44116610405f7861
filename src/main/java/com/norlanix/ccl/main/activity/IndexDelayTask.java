/*
 * Timer task that posts empty message 5 to the index activity's handler, moving the work off the
 * timer thread onto the handler's thread.
 */
package com.norlanix.ccl.main.activity;

import java.util.TimerTask;

final class IndexDelayTask extends TimerTask {
    final IndexActivity activity;

    IndexDelayTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(5);
    }
}
