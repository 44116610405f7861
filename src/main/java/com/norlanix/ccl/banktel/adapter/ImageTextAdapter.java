package com.norlanix.ccl.banktel.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.util.ScreenUtils;
import com.norlanix.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each bank as "name tel" text with a logo. Every item is a HashMap that must hold all three
 * itemKeys.
 */
public final class ImageTextAdapter
  extends BaseAdapter
{
  /**
   * Key order is name, tel, logo. BankTelActivity fills the maps through this array, so renaming a
   * key changes both sides.
   */
  public static String[] itemKeys = { "name", "tel", "logo" };
  Activity activity;
  ArrayList items;
  LayoutInflater inflater = null;

  public ImageTextAdapter(Activity paramActivity, ArrayList paramArrayList)
  {
    this.activity = paramActivity;
    this.items = paramArrayList;
    LayoutInflater localLayoutInflater = paramActivity.getLayoutInflater();
    this.inflater = localLayoutInflater;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Rows are recycled, so an existing view is reused and its text is overwritten below.
    if (paramView == null)
      paramView = this.inflater.inflate(R.layout.item_image_text_iamge_divider, null);
    TextView localTextView = (TextView)paramView.findViewById(R.id.item_text_title);
    HashMap localHashMap = (HashMap)this.items.get(paramInt);
    // Name and tel are joined by one space, e.g. "A" and "123" give "A 123". A missing name or tel
    // throws a NullPointerException.
    String str1 = ((String)localHashMap.get(itemKeys[0])).concat(" ");
    String str2 = str1.concat((String)localHashMap.get(itemKeys[1]));
    localTextView.setText(str2);
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.item_image);
    String localObject = (String)localHashMap.get(itemKeys[2]);
    Activity localActivity = this.activity;
    // the logo name loses its first character and its extension
    String str3 = StorageUtils.getStoragePath().concat(AppConstants.imagesDir)
        .concat(localObject.substring(1, localObject.lastIndexOf(".")));
    // The logo must contain a "." after its first character or substring throws before this check.
    // For example, "/abc.png" gives imagesDir + "abc".
    if ((str3 != null) && (str3.length() > 0) && (new File(str3).exists()))
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = false;
      localOptions.inDither = false;
      localOptions.inPurgeable = true;
      localOptions.inInputShareable = true;
      localOptions.inTempStorage = new byte[32768];
      localOptions.inSampleSize = 4;
      Bitmap localBitmap = BitmapFactory.decodeFile(str3);
      if (localBitmap != null)
      {
        DisplayMetrics localDisplayMetrics = ScreenUtils.getDisplayMetrics(this.activity);
        ViewGroup.LayoutParams localLayoutParams = localImageView.getLayoutParams();
        int j = localBitmap.getWidth();
        int k = localBitmap.getHeight();
        // shrink the logo on narrow screens
        if (localDisplayMetrics.widthPixels < 480)
        {
          // Example: a 120x90 bitmap gets 80x60 layout params on a screen narrower than 480 px.
          localLayoutParams.width = (int)(j / 1.5);
          localLayoutParams.height = (int)(k / 1.5);
        }
        else
        {
          // On screens 480 px or wider the view takes the bitmap's own pixel size.
          localLayoutParams.width = localBitmap.getWidth();
          localLayoutParams.height = localBitmap.getHeight();
        }
        localImageView.setLayoutParams(localLayoutParams);
      }
      localImageView.setBackgroundDrawable(new BitmapDrawable(localBitmap));
    }
    else
      localImageView.setBackgroundDrawable(null);
    return paramView;
  }
}
