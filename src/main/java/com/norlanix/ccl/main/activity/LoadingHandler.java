package com.norlanix.ccl.main.activity;

import android.os.Handler;
import android.os.Message;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.PackageUtils;
import com.norlanix.util.HttpRequestTask;
import com.norlanix.mimigoModule.net.SystemConfigCallback;
import com.norlanix.mimigoModule.prefs.PrefsHelper;

/**
 * Routes the loading screen's startup steps by message code. Each callback picks the next code to
 * send.
 */
final class LoadingHandler extends Handler {
    final LoadingActivity activity;

    LoadingHandler(LoadingActivity loadingactivity) {
        activity = loadingactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 2:
                LoadingActivity.access$400(activity);
                break;

            case 3:
                LoadingActivity.access$500(activity);
                break;

            case 16:
                LoadingActivity.access$600(activity);
                break;

            case 20:
                ActivityNavigator.startActivityAndFinish(activity, SelectBankActivity.class);
                break;

            case 17:
                LoadingActivity.access$800(activity);
                break;

            case 47:
                // The description must not be null. The version callback sends an empty string
                // when there is none.
                LoadingActivity.access$200(activity, message.arg1, message.obj.toString());
                break;

            case 48:
                activity.registerDevice();
                break;

            case 49:
                // For a version name of "2.1" this gives "2.1_card", and the stored id becomes
                // "android_2.1_card".
                String s = PackageUtils.getVersionName(activity, "com.norlanix.ccl").concat("_card");
                LoadingActivity loadingactivity = activity;
                String s1 = LoadingActivity.loadImagePath;
                String s2 = "http://www.shop-portal.example/api.php/".concat("v2/assist/system_config").concat("?vvid=").concat("android_" + s);
                String s3 = "android_" + s;
                // The id and image path are saved before the request starts, so they exist even if
                // it fails.
                PrefsHelper.putValue(loadingactivity, "pref.mimigou_project_vvid", s3);
                PrefsHelper.putValue(loadingactivity, "pref.mimigou_project_loadImagePath", s1);
                new HttpRequestTask(loadingactivity, s2, new SystemConfigCallback(this, loadingactivity), false);
                break;
        }
    }
}
