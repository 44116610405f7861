/*
 * Lists banks as rows with a logo, a name and a selection icon, backed by a list of HashMaps that
 * use the keys in keys. Rows reuse convertView. Each logo is loaded from local storage under
 * AppConstants.imagesDir, with a fallback drawable. The is_selected value drives both the row
 * icon's selected state and hasSelectedItem.
 */
package com.norlanix.ccl.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.util.BitmapUtils;
import com.norlanix.util.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 实现 银行列表
 * 
 */
public final class BankListAdapter extends BaseAdapter {
    /**
     * Index 1 is the display name, index 2 the logo path and index 3 the selection flag.
     */
    public static String[] keys = { "id", "name", "logo", "is_selected" };

    Activity activity;

    ArrayList data;

    LayoutInflater inflater = null;

    public BankListAdapter(Activity activity, ArrayList data) {
        this.activity = activity;
        this.data = data;
        inflater = activity.getLayoutInflater();
    }

    /*
     * 是否选中
     */
    public final boolean hasSelectedItem() {
        for (int i = 0, len = data.size(); i < len; i++) {
            HashMap item = (HashMap) data.get(i);
            // Only the String "true" counts as selected; a Boolean TRUE or any other value does
            // not. The scan stops at the first match and returns false for an empty list.
            if ("true".equals(item.get(keys[3]))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled completely below, so no stale name or selection state carries
        // over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_text_checkbox_divider,
                    null);
        }

        // 图形、名称
        TextView textView = (TextView) convertView.findViewById(R.id.item_text_title);

        HashMap map = (HashMap) data.get(position);

        textView.setText((CharSequence) map.get(keys[1]));

        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_image);

        final String logoUrl = (String) (map.get(keys[2]));

        // The logo path keeps everything between the first character and the last dot. For
        // example, "/logos/b1.png" becomes "logos/b1" under the images directory. The value must
        // contain a dot after index 0, or substring throws.
        String imgPath = StorageUtils.getRootPath().concat(AppConstants.imagesDir)
                .concat(logoUrl.substring(1, logoUrl.lastIndexOf(".")));

        // A width of 0 is passed instead of a screen width, and R.drawable.bank_no is the fallback
        // image.
        BitmapUtils.loadImage(this.activity, imageView, imgPath, 0,
                R.drawable.bank_no);

        // 填充是否选择
        imageView = (ImageView) convertView.findViewById(R.id.icon_item_checkbox);
        // The selection icon is set in both branches, so a recycled row never keeps a previous
        // row's state.
        if ("true".equals(map.get(keys[3]))) {
            imageView.setSelected(true);
        }
        else {
            imageView.setSelected(false);
        }

        return convertView;
    }
}
