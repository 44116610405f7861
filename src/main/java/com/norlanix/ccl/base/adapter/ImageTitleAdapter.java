/*
 * Fills a two-line list row with an image, title and content from Map items. getView picks the
 * image source from the mode given at construction and the row's entries, falling back to
 * emptyIcon when the image entry is missing or the stream read fails.
 */
package com.norlanix.ccl.base.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.util.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Each item is a Map keyed by keys. In mode "from_asset" the image is opened through
 * BitmapUtils, or read as a file path when the row has a tag. In any other mode the image is
 * always a file path.
 */
public final class ImageTitleAdapter extends BaseAdapter
{
	/** 此ID与item ID属性有关联 */
	public static final String[] keys = { "id", "image", "title", "content","tag" };
	int defaultIcon = R.drawable.icon;
	/**
	 * Drawable shown when a row has no image entry, a tagged file is absent, or reading fails.
	 */
	private int emptyIcon = R.drawable.bank_no;
	String mode = "";
	public Activity activity;
	private List items;
	LayoutInflater inflater;

	public ImageTitleAdapter(Activity act, List itemIn,String modeIn)
	{
		this.activity = act;
		this.items = itemIn;
		this.mode = modeIn;
		this.inflater = LayoutInflater.from(act);
	}

	public final int getCount()
	{
		return this.items.size();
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
			convertView = this.inflater.inflate(R.layout.listitem_base2, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image_listitem_base2);
		TextView text_title = (TextView) convertView.findViewById(R.id.title_listitem_base2);
		TextView text_content = (TextView) convertView.findViewById(R.id.content_listitem_base2);
		String icon = (String) map.get(keys[1]);
		// Null and empty image entries both fall through to emptyIcon.
		if (null!=icon&&!"".equals(icon))
		{
			if ("from_asset".equals(this.mode))
			{
				try
				{
					Bitmap bit = null;
					String isTag = (String) map.get(keys[4]);
					// Both asset-mode branches force a 46 by 46 size with FIT_XY, in raw pixels as
					// LayoutParams take them; the other mode leaves the layout size as the
					// inflated or recycled view had it.
					if(isTag!=null&&isTag.length()>0){
						ViewGroup.LayoutParams param = imageView.getLayoutParams();
				        param.height=46;  
				        param.width= 46;  
				        imageView.setLayoutParams(param); 
				        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						// The file is checked first so a missing path shows emptyIcon instead of
						// an empty drawable.
						if(new File(icon).exists()){
							BitmapDrawable drawable = new BitmapDrawable(icon);
							imageView.setBackgroundDrawable(drawable);
						}else
						{
							imageView.setBackgroundDrawable(activity.getResources().getDrawable(this.emptyIcon));
						}
					}else{
						InputStream is = BitmapUtils.openStream((String) map.get(keys[1]), this.activity);
						bit = BitmapFactory.decodeStream(is);
						// The stream is closed right after decoding; an IOException from opening
						// or closing lands in the catch below and shows emptyIcon.
						is.close();
						BitmapDrawable drawable = new BitmapDrawable(bit);
						ViewGroup.LayoutParams param = imageView.getLayoutParams();
				        param.height=46;  
				        param.width= 46;  
				        imageView.setLayoutParams(param); 
				        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				        imageView.setBackgroundDrawable(drawable);
					}
				}catch (IOException e)
				{
					e.printStackTrace();
					imageView.setBackgroundResource(this.emptyIcon);
				}
			}
			else
			{
					// The entry is read as a file path with no existence check, unlike the tagged
					// asset-mode case.
					imageView.setBackgroundDrawable(new BitmapDrawable((String)map.get(keys[1])));
			}
		}
		else
		{
			imageView.setBackgroundResource(this.emptyIcon);
		}
		text_title.setText((CharSequence) map.get(keys[2]));
		text_content.setText((CharSequence) map.get(keys[3]));
		return convertView;
	}
}
