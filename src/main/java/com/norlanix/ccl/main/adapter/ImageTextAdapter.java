/*
 * Shows rows with an icon, a title and a content line from a SparseArray keyed by position. Each
 * value is an ArrayList whose three elements fill those views in order. Rows reuse convertView,
 * and each field is set again on every call.
 */
package com.norlanix.ccl.main.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;

import java.util.ArrayList;

/**
 * 图文列表适配器
 * 
 */
public final class ImageTextAdapter extends BaseAdapter {
    private SparseArray items;
    
    private LayoutInflater inflater;

    public ImageTextAdapter(Activity activity, SparseArray items) {
        this.inflater = activity.getLayoutInflater();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Looks up by key, so positions must match the SparseArray keys, and a missing key returns
        // null.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_image_double_text_iamge, null);
        }
        ImageView iconView = (ImageView) convertView
                .findViewById(R.id.item_image);
        TextView headTextView = (TextView) convertView
                .findViewById(R.id.item_text_title);
        TextView contentTextView = (TextView) convertView
                .findViewById(R.id.item_text_content);

        // 依次为：图标资源 id、标题、内容
        final ArrayList item = (ArrayList) items.get(position);

        // The first element is a resource id stored as a decimal String; a non-numeric value makes
        // parseInt throw NumberFormatException.
        iconView.setBackgroundResource(Integer.parseInt((String)(item.get(0))));
        headTextView.setText((CharSequence) item.get(1));
        contentTextView.setText((CharSequence) item.get(2));

        return convertView;
    }
}
