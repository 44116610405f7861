/*
 * Renders a bottom bar from HashMap rows: each cell shows the selected or normal drawable, chosen
 * by the "isSelect" entry, between two text views whose width is spacing computed once in the
 * constructor. The drawable entries hold resource ids as strings.
 */
package com.norlanix.ccl.base.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;

import java.util.HashMap;
import java.util.List;

public final class BottomBarAdapter extends SafeBaseAdapter {
	private Activity activity;
	private Resources resources;
	private LayoutInflater inflater;
	private List items;
	public static String[] keys = { "id", "nor_image", "on_image", "size", "isSelect" };
	public static String widthKey = "w";
	public static String heightKey = "h";
	/**
	 * Width given to each spacer text view; stays 0 when the list is null or empty, the screen
	 * width is not positive, or the items do not fit.
	 */
	private int columnWidth;

	public BottomBarAdapter(Activity activity, List items, int width) {
		this.activity = activity;
		this.resources = activity.getResources();
		this.inflater = activity.getLayoutInflater();
		this.items = items;
		int screenWidth = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		if (this.items != null && this.items.size() > 0) {
			if (screenWidth > 0) {
				int itemsWidth = this.items.size() * width;
				if (itemsWidth < screenWidth) {
					// Spare width is split into two spacers per item. Example: screen 480, 4 items
					// of width 60 give 240 used, so (480 - 240) / 8 = 30 per spacer.
					this.columnWidth = (screenWidth - itemsWidth) / (this.items.size() * 2);
				}
			}
		}
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		HashMap map = (HashMap) this.items.get(position);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_oaut_image, null);
		TextView text_oauth = (TextView) convertView.findViewById(R.id.text_oauth);
		ImageButton imageBtn_oauth = (ImageButton) convertView.findViewById(R.id.imageBtn_oauth);
		TextView text_oauth_2 = (TextView) convertView.findViewById(R.id.text_oauth_2);
		// Focus and clicks are turned off on the button so the list row itself receives taps.
		imageBtn_oauth.setScaleType(ImageView.ScaleType.FIT_XY);
		imageBtn_oauth.setFocusable(false);
		imageBtn_oauth.setClickable(false);
		// Only the exact string "true" selects on_image; any other value, including null, uses
		// nor_image. The chosen entry must parse as a decimal int or parseInt throws.
		if ("true".equals(map.get(keys[4]))) {
			imageBtn_oauth.setBackgroundDrawable(this.resources.getDrawable(Integer.parseInt(String.valueOf((String) map.get(keys[2])))));
		} else {
			imageBtn_oauth.setBackgroundDrawable(this.resources.getDrawable(Integer.parseInt(String.valueOf((String) map.get(keys[1])))));
		}
		ViewGroup.LayoutParams layoutParams = text_oauth.getLayoutParams();
		ViewGroup.LayoutParams params = text_oauth_2.getLayoutParams();
		params.width = this.columnWidth;
		layoutParams.width = this.columnWidth;
		text_oauth.setLayoutParams(layoutParams);
		text_oauth_2.setLayoutParams(params);
		return convertView;
	}
}
