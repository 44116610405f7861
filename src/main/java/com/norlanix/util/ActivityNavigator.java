/*
 * Static helpers that build an Intent and start the target from the given activity or context. All
 * except dialPhone and sendSms then call overridePendingTransition with AnimRes ids, so that start
 * uses the chosen animation. Two of them also finish the caller right after the transition is set.
 */
package com.norlanix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * A set of shortcuts to perform typical operations that happen when navigating
 * from one activity to another. Eliminates boilerplate code.
 */
public final class ActivityNavigator {

    /**
     * Starts a new activity with the push_left animation.
     */
    public static void startActivitySlide(Activity fromActivity, Class toActivity) {
        Intent intent = new Intent(fromActivity, toActivity);
        fromActivity.startActivity(intent);
        // overridePendingTransition applies to the start or finish just requested, so it must come
        // right after startActivity.
        fromActivity.overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
    }
    
    /**
     * Starts a new activity for a result with the fade_in/out animation.
     */
    public static void startActivityForResultFade(Activity fromActivity, Class toActivity,
            int requestCode, Bundle bundle) {
    	Intent intent = new Intent(fromActivity, toActivity);
    	// Unlike startActivityByName, this uses bundle without a null check.
    	intent.putExtras(bundle);
    	// requestCode comes back in fromActivity's onActivityResult, where it tells replies apart.
    	fromActivity.startActivityForResult(intent, requestCode);
    	fromActivity.overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out);
    }
    
    public static void startActivityWithExtras(Activity fromActivity, Class toActivity,
            Bundle bundle) {
    	Intent intent = new Intent(fromActivity, toActivity);
    	intent.putExtras(bundle);
    	fromActivity.startActivity(intent);
    	fromActivity.overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
    }

    /**
     * Starts an activity by its class name with the push_left animation.
     */
    public static void startActivityByName(Activity fromActivity,
        String activityName, Bundle bundle) {
        Intent intent = new Intent();
        // Targets the class by its fully qualified name within the caller's package context, so no
        // class reference is needed.
        intent.setClassName(fromActivity, activityName);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
    }
    
    public static void dialPhone(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in. The number is trimmed
        // first, so a null phoneNumber throws before it is normalized.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PhoneUtils.normalizePhone(phoneNumber.trim())));
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent); 
    }
    
    /**
     * Starts a new activity and closes the current activity.
     */
    public static void startActivityAndFinish(Activity fromActivity, Class toActivity) {
        Intent intent = new Intent(fromActivity, toActivity);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
        fromActivity.finish();
    }
    
    public static void sendSms(Context context, String body) {
    	Uri smsUri = Uri.parse("tel:");     
        Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);     
        intent.putExtra("sms_body", body);     
        // setType clears the data URI set above, so the intent is matched by ACTION_VIEW and this
        // MIME type, with sms_body holding the prefilled text.
        intent.setType("vnd.android-dir/mms-sms");     
        context.startActivity(intent);  
    }
    
    /**
     * Starts a new activity and closes the current activity.
     */
    public static void startActivityRightAndFinish(Activity fromActivity, Class toActivity) {
        Intent intent = new Intent(fromActivity, toActivity);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(AnimRes.push_right_in, AnimRes.push_right_out);
        fromActivity.finish();
    }
    
    public static void startActivityFadeForResult(Activity context, Class toActivity) { 
        Intent intent = new Intent(context, toActivity);
        // Fixed request code 14, which the caller's onActivityResult has to match.
        context.startActivityForResult(intent, 14);
        context.overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out);
    }
}
