/*
 * Shows SelectRadioPo rows in a two-text layout where the label picks which view carries the
 * value: "true" shows it in text_last_desc, "false" in text_desc, hiding the other.
 */
package com.norlanix.ccl.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.po.SelectRadioPo;

import java.util.ArrayList;

public final class SelectRadioAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	public Activity activity;
	ArrayList items;
	
	public SelectRadioAdapter(Activity context, ArrayList appList)
	{
		this.activity = context;
		this.items = appList;
		this.inflater = LayoutInflater.from(context);
	}
	
	public final int getCount()
	{
		// A null list counts as zero rows; getItem and getView still index the list directly.
		return this.items != null?this.items.size():0;
	}

	public final Object getItem(int position)
	{
		return this.items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		SelectRadioPo po = (SelectRadioPo) this.items.get(position);
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.item_base_select_2, null);
		}
		TextView text1 = (TextView) convertView.findViewById(R.id.text_desc);
		TextView text2 = (TextView) convertView.findViewById(R.id.text_last_desc);
		// Visibility is only changed when it differs, but the outcome is the same as setting it
		// always. Labels other than "true" or "false", including null, leave both views as the
		// recycled or inflated row had them.
		if("true".equals(po.getRadioLabel()))
		{
			if(text2.getVisibility()==View.GONE)
			{
				text2.setVisibility(View.VISIBLE);
			}
			if(text1.getVisibility()==View.VISIBLE)
			{
				text1.setVisibility(View.GONE);
			}
			text2.setText(po.getRadioValue());
		}else if("false".equals(po.getRadioLabel()))
		{
			if(text2.getVisibility()==View.VISIBLE)
			{
				text2.setVisibility(View.GONE);
			}
			if(text1.getVisibility()==View.GONE)
			{
				text1.setVisibility(View.VISIBLE);
			}
			text1.setText(po.getRadioValue());
		}
		return convertView;
	}
}
