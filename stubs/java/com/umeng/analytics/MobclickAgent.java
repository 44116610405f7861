// Stand-in for the Umeng analytics SDK's MobclickAgent: events go nowhere (no-ops).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
