/*
 * Base for adapters that ignores a null observer passed to unregisterDataSetObserver instead of
 * forwarding it to BaseAdapter.
 */
package com.norlanix.ccl.base.adapter;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public abstract class SafeBaseAdapter extends BaseAdapter
{
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		if(observer!=null){
			super.unregisterDataSetObserver(observer);
		}
	}
}
