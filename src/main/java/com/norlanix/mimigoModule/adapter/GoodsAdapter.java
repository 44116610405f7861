/*
 * Turns each element of a shared list into a grid cell that shows its title, price and image. Each
 * cell reuses a recycled view where one is given, and a picture appears only once the element
 * holds a local file path.
 */
package com.norlanix.mimigoModule.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.mimigoModule.act.LayoutIds;
import com.norlanix.mimigoModule.act.ViewIds;
import com.norlanix.mimigoModule.goodslist.GoodsListController;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of GoodsListController's grid: HashMaps keyed GoodsListController.keys; the image shows
 * once its img_src holds the downloaded file's path.
 */
public final class GoodsAdapter extends BaseAdapter {
	final Activity activity;
	/**
	 * Raw list: getView casts each element to HashMap, so any other element type throws
	 * ClassCastException.
	 */
	final ArrayList items;

	public GoodsAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating without attaching lets the grid add the view itself while the parent still
			// supplies layout params.
			convertView = activity.getLayoutInflater().inflate(LayoutIds.mimigo_item_mimigo_list, parent, false);
		}
		HashMap item = (HashMap) items.get(position);
		((TextView) convertView.findViewById(ViewIds.title_listitem_productdetail)).setText((String) item.get(GoodsListController.keys[2]));
		((TextView) convertView.findViewById(ViewIds.price_listitem_productdetail)).setText((String) item.get(GoodsListController.keys[3]));
		// Key 1 holds a local file path, decoded directly from disk on each call to getView.
		String imgSrc = (String) item.get(GoodsListController.keys[1]);
		ImageView image = (ImageView) convertView.findViewById(ViewIds.image_listitem_productdetail);
		// Setting null for a missing path clears a recycled view's old picture; decodeFile also
		// returns null for an unreadable file.
		image.setImageBitmap(imgSrc == null || imgSrc.length() == 0 ? null : BitmapFactory.decodeFile(imgSrc));
		return convertView;
	}
}
