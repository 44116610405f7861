/*
 * Shows toasts with a custom layout of an icon and a message, reusing one static Toast for every
 * call. showShort, showLong and showError go through showToastWithIcon, which inflates a fresh
 * view, picks the icon, and puts the view and a bottom gravity on the shared toast; the caller
 * then sets the duration and calls show. showToastAt builds the same view inline with the info
 * icon and a caller-chosen vertical offset.
 */
package com.norlanix.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Convenience wrapper around the Toast object.
 */
public final class ToastHelper {

    /**
     * Created from the Context of the first call and reused afterwards; each call only swaps its
     * view, gravity and duration.
     */
    private static Toast toast = null;

    private static View inflateView(Context context, int resId) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        return li.inflate(resId, null);
    }

    public static void showShort(Context context, String message) {
        // showToastWithIcon creates the toast on first use, so it must run before setDuration and
        // show.
        showToastWithIcon(context, message, 1);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToastAt(Context context, String message, int offset) {
        // Inflate view of toast
        View view = inflateView(context, LayoutRes.toast);
        ImageView imageBg = (ImageView) view.findViewById(IdRes.image_toast);
        TextView text = (TextView)view.findViewById(IdRes.text_toast);
        // Set message and icon
        text.setText(message);
        int resId = DrawableRes.icon_info;
        // Set background
        imageBg.setBackgroundResource(resId);
        // Show toast information
        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setView(view);
        // offset is the y distance from the bottom edge in pixels.
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, offset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    
    public static void showLong(Context context, String message) {
        showToastWithIcon(context, message, 1);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    // iconType 2 shows the error icon, any other value the info icon
    private static void showToastWithIcon(Context context, String message, int iconType) {
        // Inflate view of toast
        View view = inflateView(context, LayoutRes.toast);
        ImageView imageBg = (ImageView) view.findViewById(IdRes.image_toast);
        TextView text = (TextView)view.findViewById(IdRes.text_toast);
        // Set message and icon
        text.setText(message);
        int resId = DrawableRes.icon_info;
        if (2 == iconType) {
            resId = DrawableRes.icon_error;
        }
        // Set background
        imageBg.setBackgroundResource(resId);
        // Set up the shared toast
        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setView(view);
        // Fixed 80 px bottom offset for the variants that go through this method.
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 80);
    }
    
    public static void showError(Context context, String message) {
        showToastWithIcon(context, message, 2);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
