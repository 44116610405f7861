/*
 * Main-thread handler for the goods list: message 0 carries a Bundle and opens the detail screen
 * for result with request code 13; other codes are ignored.
 */
package com.norlanix.ccl.mimigou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norlanix.util.ActivityNavigator;

final class MiMiGoActivityHandler extends Handler {

	final MiMiGoActivity activity;

	MiMiGoActivityHandler(MiMiGoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
	    switch (msg.what) {
	        case 0:
                ActivityNavigator.startActivityForResultFade(this.activity,
                        MimiGouDetailActivity.class, 13,
                        (Bundle) msg.obj);
                break;
	    }
	}
}
