/*
 * Compares the installed app's version code with the code in a version-check reply. A higher
 * server code sends message 47 with that code and the release notes, which shows the update
 * dialog. A missing code, an equal or lower code, or a failed request sends 48 to go on with
 * device registration.
 */
package com.norlanix.ccl.main.activity;

import org.json.JSONException;
import org.json.JSONObject;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PackageUtils;
import com.norlanix.util.ResultCallback;

final class VersionCheckCallback implements ResultCallback {
    final LoadingActivity activity;

    VersionCheckCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(activity.handler, 48);
    }

    @Override
    public final void doResultHanler(String msg) throws JSONException {
        JSONObject jsonObject = new JSONObject(msg);
        if (!jsonObject.has("code")) {
            MessageSender.sendMessage(activity.handler, 48);
        } else {
            int version = jsonObject.getInt("code");
            if (PackageUtils.getVersionCode(activity, "com.norlanix.ccl") < version) {
                // Notes default to an empty string when pub_info is absent, so the handler always
                // gets an object in obj. Example: installed 12 and server 13 sends 47, while
                // server 12 sends 48.
                String desc = "";
                if (jsonObject.has("pub_info")) {
                    desc = jsonObject.getString("pub_info");
                }
                MessageSender.sendMessage(activity.handler, 47, version, desc);
            } else {
                MessageSender.sendMessage(activity.handler, 48);
            }
        }
    }
}
