/*
 * Runs the loading screen's startup sequence on the handler thread. Request callbacks post
 * numbered messages, and each code calls the next LoadingActivity step: 2 device login, 3
 * continued startup, 16 constants, 17 update notes, 47 update dialog, 48 registration. Code 20
 * opens SelectBankActivity and closes this screen, and unknown codes are ignored.
 */
package com.norlanix.ccl.main.activity;

import android.os.Handler;
import android.os.Message;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.PackageUtils;
import com.norlanix.util.HttpRequestTask;
import com.norlanix.mimigoModule.net.SystemConfigCallback;
import com.norlanix.mimigoModule.prefs.PrefsHelper;

final class LoadingHandler extends Handler {
    final LoadingActivity activity;

    LoadingHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 2:
                LoadingActivity.loginDevice(activity);
                break;

            case 3:
                LoadingActivity.continueStartup(activity);
                break;

            case 16:
                LoadingActivity.requestConstants(activity);
                break;

            case 20:
                ActivityNavigator.startActivityAndFinish(activity, SelectBankActivity.class);
                break;

            case 17:
                LoadingActivity.requestUpdateNotes(activity);
                break;

            case 47:
                // arg1 carries the newer version code and obj the release notes;
                // VersionCheckCallback puts a string there, possibly empty, so toString has an
                // object to work on.
                LoadingActivity.showUpdateDialog(activity, message.arg1, message.obj.toString());
                break;

            case 48:
                activity.registerDevice();
                break;

            case 49:
                // The version name gets "_card" appended and "android_" prefixed; for example,
                // version 3.2 gives vvid "android_3.2_card". It is saved in preferences and sent
                // as the vvid query parameter of the system-config request.
                String cardVersion = PackageUtils.getVersionName(activity, "com.norlanix.ccl").concat("_card");
                String vvid = "android_" + cardVersion;
                String url = "http://www.shop-portal.example/api.php/".concat("v2/assist/system_config").concat("?vvid=").concat(vvid);
                PrefsHelper.putValue(activity, "pref.mimigou_project_vvid", vvid);
                PrefsHelper.putValue(activity, "pref.mimigou_project_loadImagePath", LoadingActivity.loadImagePath);
                new HttpRequestTask(activity, url, new SystemConfigCallback(this, activity), false);
                break;
        }
    }
}
