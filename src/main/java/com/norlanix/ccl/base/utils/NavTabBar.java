/*
 * Builds and drives a horizontal row of tabs. The constructor inflates one item_nav view per list
 * entry, labelled by its "value" and marked selected when "isCheck" is "true". A tap selects that
 * child, clears the others, scrolls the row to centre it and sends message 10004 with the child
 * index in arg1. selectIndex changes selection and scroll the same way but sends no message.
 */
package com.norlanix.ccl.base.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.util.PreferenceHelper;
import com.norlanix.ccl.R;

import java.util.HashMap;
import java.util.List;

/**
 * Navigation Tab Bar
 */
public final class NavTabBar implements View.OnClickListener, AppConstants {

    /**
     * These are the keys read from each item map: index 1 gives the label and index 2 the selected
     * flag, while index 0 is not read here.
     */
    public static final String[] navKeys = new String[] {"id", "value", "isCheck"};
    private Activity activity;
    private LinearLayout container;
    private LayoutInflater inflater;
    private HorizontalScrollView scrollView;
    private int screenWidth = 0;
    private List items;

    Handler handler;

    public NavTabBar(HorizontalScrollView scrollView, final Activity activity, List items, LinearLayout container,
            Handler handler) {
        this.scrollView = scrollView;
        this.activity = activity;
        this.items = items;
        this.container = container;
        this.handler = handler;
        this.inflater = activity.getLayoutInflater();
        // The stored screen width is used by scrollToView to find the visible centre.
        this.screenWidth = PreferenceHelper.getIntPref(activity, "pref.sys_resolution_Width");
        populate();
    }

    private void populate() {
        if (items == null || items.size() <= 0) return;

        int count = items.size();
        HashMap<String, String> map = null;
        View convertView = null;
        // Clearing first means views are added in list order, so each child's index equals its
        // item's index.
        container.removeAllViews();
        for (int i = 0; i < count; i++) {
            // Each element must be a HashMap<String, String>, or the cast throws
            // ClassCastException.
            map = (HashMap<String, String>) items.get(i);
            convertView = inflater.inflate(R.layout.item_nav, null);
            TextView itemTV = (TextView) convertView.findViewById(R.id.text_nav);
            TextView bottomLineTV = (TextView) convertView.findViewById(R.id.line_nav);
            itemTV.setText(map.get(navKeys[1]));
            bottomLineTV.setVisibility(View.GONE);
            if ("true".equals(map.get(navKeys[2]))) {
                itemTV.setSelected(true);
                bottomLineTV.setVisibility(View.VISIBLE);
            } else {
                itemTV.setSelected(false);
                bottomLineTV.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(this);
            container.addView(convertView);
        }
    }

    private void scrollToView(View view) {
        if (view == null) { return; }
        // Centres the item on screen. For example, an item at left 400 with width 200 has its
        // centre at 500. With a width of 720 and a scroll of 100, the screen centre is 460, so the
        // row scrolls 40 pixels right.
        int item_center = view.getLeft() + view.getMeasuredWidth() / 2;
        int screenCenter = screenWidth / 2 + scrollView.getScrollX();

        scrollView.smoothScrollBy(item_center - screenCenter, 0);
    }

    private int selectView(View view) {
        // Returns -1 for null, the child's index when found, and 0 for a view that is not a child.
        int count = view == null ? -1 : 0;
        if (view == null) { return count; }

        int size = container.getChildCount();
        View childView;
        TextView itemTV, lineTV;

        for (int i = 0; i < size; i++) {
            childView = container.getChildAt(i);
            itemTV = (TextView) childView.findViewById(R.id.text_nav);
            lineTV = (TextView) childView.findViewById(R.id.line_nav);
            if (view.equals(childView)) {
                itemTV.setSelected(true);
                lineTV.setVisibility(View.VISIBLE);
                count = i;
            } else {
                itemTV.setSelected(false);
                lineTV.setVisibility(View.GONE);
            }
        }

        return count;
    }

    public final void selectIndex(int index) {
        if (container == null || container.getChildCount() <= 0) return;

        // An index outside the children makes getChildAt return null, so both calls below return
        // without effect.
        View item = container.getChildAt(index);
        selectView(item);
        scrollToView(item);
    }

    @Override
    public final void onClick(View v) {
        int selectPosition = selectView(v);
        scrollToView(v);

        Message msg = handler.obtainMessage();
        msg.what = 10004;
        msg.arg1 = selectPosition;
        handler.sendMessage(msg);
    }

}
