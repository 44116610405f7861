/*
 * Fetches the version document over HTTP off the UI thread and compares its code with the
 * installed package's version code. The result goes to updateHandler as 47 when the server code is
 * newer, or as -4561 when it is not or when any exception occurs. A null or empty response, or
 * JSON without "code", sends no message.
 */
package com.norlanix.ccl.more.activity;

import android.util.Log;

import com.norlanix.util.HttpUtils;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PackageUtils;

import org.json.JSONObject;

/**
 * 检查版本更新.
 */
final class VersionCheckThread extends Thread {

	final MoreActivity activity;
	VersionCheckThread ( MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String url = "http://card-api.service.example:8080/".concat("version.php");
			
			Log.i("MoreActivity", "url.." + url );
			
			String result = HttpUtils.doGet(url, false);
			
			Log.i("MoreActivity", "result" + result);
			if (null != result && result.length() > 0) {
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj.has("code")) {
					int code = jsonObj.getInt("code");
					int versionCode = PackageUtils.getVersionCode(this.activity, "com.norlanix.ccl");

					// The release notes stay empty when pub_info is absent, so the dialog still
					// gets a non-null string.
					String releaseNotes = "";
					if(jsonObj.has("pub_info")){
						releaseNotes = jsonObj.getString("pub_info");
					}
					// Example: installed 12 and server 13 sends 47 with 13 as the code; installed
					// 13 and server 13 sends -4561.
					if (versionCode < code) {
						MessageSender.send(this.activity.updateHandler, 47,
								code, releaseNotes);
					} else {
						MessageSender.send(this.activity.updateHandler, -4561);
					}
				}
			}
		} catch (Exception e) {
			// This also catches JSON parse errors and a non-integer "code", both of which report
			// -4561 as well.
			e.printStackTrace();
			MessageSender.send(this.activity.updateHandler, -4561);
		}
	}
	

}
