/*
 * Shows a sectioned list of city names, one text row per entry. It reuses BaseListAdapter's
 * section arithmetic and section header binding. The pinned header keeps titles that begin with
 * "GPS" whole.
 */
package com.norlanix.ccl.main.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norlanix.ccl.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 实现 城市信息
 * 
 */
public final class CityListAdapter extends BaseListAdapter {
    public CityListAdapter(Activity activity, ArrayList list) {
        super(activity, list);
    }

    @Override
    public View getItemView(int position, View convertView) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_titlelistview_text,
                    null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text_item_titlelistview);

        HashMap map = (HashMap) getItem(position);

        textView.setText((CharSequence) map.get(BaseListAdapter.keys[2]));

        return convertView;
    }

    @Override
    public void bindPinnedHeader(View view, int position) {
        TextView textView = (TextView) view.findViewById(R.id.header_titlelistview);
        String cityHeader = getSections()[getSectionForPosition(position)].toString();
        if (cityHeader != null && cityHeader.length() > 0) {
            // A title starting with "GPS" is shown whole; any other is cut to its upper-cased
            // first character, so "beijing" shows "B".
            textView.setText(!cityHeader.startsWith("GPS") ? ""
                    + Character.toUpperCase(cityHeader.charAt(0)) : cityHeader);
        }
    }
}
