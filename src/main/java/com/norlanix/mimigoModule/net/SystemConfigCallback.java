package com.norlanix.mimigoModule.net;

import android.content.Context;
import android.os.Handler;

import com.norlanix.mimigoModule.prefs.PrefsHelper;
import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the 眯眯购 image prefix from the system_config reply ({"image_prefix": "..."}), then
 * continues the loading screen's startup with message 17, whether the request worked or not.
 */
public final class SystemConfigCallback implements ResultCallback {
	final Handler handler;
	final Context context;

	public SystemConfigCallback(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final void doResultHanler(String result) throws JSONException {
		try {
			String prefix = new JSONObject(result).optString("image_prefix", "");
			if (prefix.length() > 0) {
				PrefsHelper.putValue(context, "pref.mimigou_host_url_image_prefix", prefix);
			}
		} finally {
			MessageSender.sendEmptyMessage(handler, 17);
		}
	}

	@Override
	public final void doExceptionHandler() {
		MessageSender.sendEmptyMessage(handler, 17);
	}
}
