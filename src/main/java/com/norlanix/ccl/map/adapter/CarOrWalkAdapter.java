/*
 * Renders a flat list of rows from maps. Each map holds an image resource id as a decimal string
 * under keys[1] and HTML text under keys[2], and an item's id is its position.
 */
package com.norlanix.ccl.map.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;

import java.util.List;
import java.util.Map;

/**
 * 该类为自驾和步行查询结果列表适配器
 * 
 * 
 */
public final class CarOrWalkAdapter extends BaseAdapter {
	Activity activity;
	List items;
	LayoutInflater inflater = null;
	//key
	public static final String[] keys = new String[] { "id", "image",
		"content" };

	public CarOrWalkAdapter(Activity activity, List items) {
		this.items = items;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row is reused, and only a null convertView is inflated. The image value must
	 * parse as an int, and the text is rendered from HTML.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		Map item = (Map) items.get(position);
		if (convertView == null)
			convertView = inflater.inflate(
					R.layout.listitem_routeresult_carorwalk, null);

		ImageView image = (ImageView) convertView
				.findViewById(R.id.image_listitem_routeresult_carorwalk);
		TextView text = (TextView) convertView
				.findViewById(R.id.text_listitem_routeresult_carorwalk);

		image.setBackgroundResource(Integer.parseInt((String) item
				.get(CarOrWalkAdapter.keys[1])));
		text.setText(Html
				.fromHtml((String) item.get(CarOrWalkAdapter.keys[2])));

		return convertView;

	}
}
