/*
 * A list adapter over Map rows shown as radio items: "txt" is the label and an "isChectk" value of
 * "1" checks the button. getCheckedPosition and hasChecked scan that same entry so callers can
 * read the choice.
 */
package com.norlanix.ccl.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norlanix.ccl.R;

import java.util.List;
import java.util.Map;

public final class IntentKeys extends BaseAdapter
{
	/**此ID与item ID属性有关联*/
	public static final String[] keys = { "id", "txt","isChectk" };
	public List items;
	LayoutInflater inflater;
	public Activity activity;
	
	public IntentKeys(Activity context, List appList)
	{
		this.activity = context;
		this.items = appList;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Returns the first row whose entry equals the string "1", or -1 for a null, empty or
	 * unchecked list. A value that is not a String, such as Integer 1, never matches.
	 */
	public final int getCheckedPosition()
	{
		if(this.items!=null&&this.items.size()>0){
			for(int i=0;i<this.items.size();i++)
			{
				Map map = (Map)this.items.get(i);
				Object ischeck = map.get(keys[2]);
				if(ischeck!=null&&"1".equals(ischeck))
				{
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Same test as getCheckedPosition but returns whether any row matches; false for null or empty
	 * lists.
	 */
	public final boolean hasChecked()
	{
		if(this.items!=null&&this.items.size()>0)
		{
			for(int i=0;i<this.items.size();i++)
			{
				Map map = (Map)this.items.get(i);
				Object ischeck = map.get(keys[2]);
				if(ischeck!=null&&"1".equals(ischeck))
				{
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public final int getCount()
	{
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
		Map map = (Map) this.items.get(position);
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.listitem_radiobutton, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.radiobuttonlistitem_textview);
		RadioButton button = (RadioButton)convertView.findViewById(R.id.radiobuttonlistitem_radiobutton);
		text.setText((CharSequence) map.get(keys[1]));
		// Both branches set the button because a recycled convertView may still be checked from
		// another row.
		if("1".equals(map.get(keys[2])))
		{
			button.setChecked(true);
		}else{
			button.setChecked(false);
		}
		return convertView;
	}
}
