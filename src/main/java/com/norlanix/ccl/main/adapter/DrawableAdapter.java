/*
 * Fills a list of plain LinearLayouts, one per drawable resource id. The ids are stored in a
 * SparseArray keyed by position, and each becomes the background of the matching cell.
 */
package com.norlanix.ccl.main.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 实现 背景图
 * 
 */
public final class DrawableAdapter extends BaseAdapter {
    SparseArray drawableIds;

    Resources resources;

    Activity activity;

    public DrawableAdapter(Activity activity, SparseArray drawableIds) {
        this.activity = activity;
        this.resources = this.activity.getResources();
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return this.drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself, not the stored resource id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new LinearLayout(this.activity);
        }

        // SparseArray.get looks up by key, not by index, so keys must run 0..size-1. A missing key
        // returns null, and the unboxing throws.
        final int id = (Integer) drawableIds.get(position);

        convertView.setBackgroundDrawable(this.resources.getDrawable(id));

        return convertView;
    }
}
