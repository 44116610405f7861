/*
 * Renders the activity's sectioned rows. getItemView reuses or inflates a row view, loads the
 * row's picture from a file under the app images folder and sizes the image view to it, then sets
 * the label and shows the keys[3] flag as the radio button's selected state. clearSelection sets
 * every flag back to "false" so that one row can then be marked.
 */
package com.norlanix.ccl.bank.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.ccl.main.adapter.BaseListAdapter;
import com.norlanix.util.ScreenUtils;
import com.norlanix.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are HashMaps. keys[1] is the image path, keys[2] is the label, and keys[3] is the
 * "true"/"false" selection flag. sectionList holds Pairs of section title and row list.
 */
public final class BankListAdapter extends BaseListAdapter
{
	public BankListAdapter(Activity activity, ArrayList data)
	{
		super(activity, data);
	}
	
	@Override
	final public View getItemView(int position, View convertView)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_titlelistview_radio, null);
		}
		TextView bankText = (TextView) convertView.findViewById(R.id.text_item_titlelistview);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview_item_titlelistview);
		HashMap item = (HashMap)getItem(position);
		// The path drops the first character and the extension, so "/abc.png" becomes "abc" after
		// the images folder. An image path without a dot makes substring throw.
		String imagePath = ((String) item.get(keys[1]));
		{			
			String path = StorageUtils.getStorageRoot().concat(AppConstants.imagesDir)
				.concat(imagePath.substring(1, imagePath.lastIndexOf(".")));
			if (path != null && path.length() > 0)
			{
				File file = new File(path);
				if (file.exists())
				{
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = false;
					opts.inDither = false;
					opts.inPurgeable = true; 
					opts.inInputShareable = true;
					opts.inTempStorage = new byte[32 * 1024];
					opts.inSampleSize = 4;
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					if (bitmap != null)
					{
						DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(activity);
						ViewGroup.LayoutParams params = imageView.getLayoutParams();
						
						int w = bitmap.getWidth();
						int h = bitmap.getHeight();
						// Screens narrower than 480 px shrink the picture by 1.5, so 90x60 becomes
						// 60x40; wider screens use its natural size.
						if (metrics.widthPixels < 480)
						{
							params.width = (int)(w / 1.5);
							params.height = (int)(h / 1.5);
						}
						else
						{
							params.width = bitmap.getWidth();
							params.height = bitmap.getHeight();
						}
						imageView.setLayoutParams(params);
					}
					imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
				else
				{
					// Converted views are reused, so clearing here stops a row from showing the
					// previous row's picture.
					imageView.setBackgroundDrawable(null);
				}
			}
		}
		
		bankText.setText((CharSequence)item.get(keys[2]));		
		
		RadioButton iconView = (RadioButton)convertView.findViewById(R.id.icon_item_titlelistview);
		
		// Each row needs a non-null keys[3] string, or equals throws.
		String isCheck= ((String)item.get(keys[3]));
		if (isCheck.equals("true"))
			iconView.setSelected(true);
		else
			iconView.setSelected(false);
		return convertView;
	}

	/**
	 * Visits every row of every section and calls notifyDataSetChanged once for each flag it
	 * changes.
	 */
	public final void clearSelection()
	{
		for(int group = 0, groupCount = sectionList.size(); group < groupCount;group++)
		{
			Pair section = (Pair) sectionList.get(group);
			List rows = (List)section.second;
			for(int i = 0, rowcount = rows.size(); i < rowcount; i++)
			{
				HashMap rowdata = (HashMap) rows.get(i);
				String isCheck= ((String)rowdata.get(keys[3]));
				if (isCheck.equals("true"))
				{
					rowdata.put(keys[3], "false");
					notifyDataSetChanged();
				}
			}
		}
	}
}
