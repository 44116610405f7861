/*
 * Lists SelectRadioPo rows as radio items: each row shows its value as text, is checked when its
 * label is "1", and shows an attention image when its sort is 1. getCheckedPosition scans the same
 * label so callers can find the chosen row.
 */
package com.norlanix.ccl.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.po.SelectRadioPo;

import java.util.ArrayList;

public final class AttentionRadioAdapter extends BaseAdapter {
	/** 此ID与item ID属性有关联 */
	public static final String[] keys = { "id", "txt", "isChectk" };
	ArrayList items;
	LayoutInflater inflater;
	public Activity activity;

	public AttentionRadioAdapter(Activity context, ArrayList appList) {
		this.activity = context;
		this.items = appList;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the index of the first row whose label is "1", or -1 for a null, empty or unchecked
	 * list; when several rows are "1", the lowest index wins.
	 */
	public final int getCheckedPosition() {
		if (this.items != null && this.items.size() > 0) {
			for (int i = 0; i < this.items.size(); i++) {
				SelectRadioPo po = (SelectRadioPo) this.items.get(i);
				if ("1".equals(po.getRadioLabel())) {
					return i;
				}
			}
		}
		return -1;
	}

	public final int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		SelectRadioPo po = (SelectRadioPo) this.items.get(position);
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.listitem_radiobutton, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.radiobuttonlistitem_textview);
		RadioButton button = (RadioButton) convertView.findViewById(R.id.radiobuttonlistitem_radiobutton);
		ImageView mImageAttention = (ImageView)convertView.findViewById(R.id.radiobuttonlistitem_attention_image);
		text.setText(po.getRadioValue());
		// Both states are set explicitly because convertView may be a recycled row that still
		// shows another item's check or image.
		if ("1".equals(po.getRadioLabel())) {
			button.setChecked(true);
		} else {
			button.setChecked(false);
		}
		if (po.getRadioSort()==1) {
			mImageAttention.setVisibility(View.VISIBLE);
		} else {
			mImageAttention.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
