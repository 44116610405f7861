package com.norlanix.ccl.more.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

/**
 * Shows the downloaded app icon: -9999 carries the local file's path in obj.
 */
final class DownloadHandler extends Handler {

	final ApplicationRecommendDetailActivity activity;

	DownloadHandler(ApplicationRecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (-9999 == msg.what) {
			activity.imageView.setImageBitmap(BitmapFactory.decodeFile(msg.obj.toString()));
		}
	}

}
