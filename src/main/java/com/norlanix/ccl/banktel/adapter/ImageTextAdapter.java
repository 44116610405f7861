/*
 * List adapter for the followed-banks page. Each row map supplies a name, a phone number and a
 * logo key, and getView shows the name and number as one line of text beside a logo bitmap read
 * from app storage. The file path is built from the storage path, the images directory and the
 * trimmed logo key; if no such file exists, the image background is cleared. Rows are reused
 * through convertView, and both branches set the image background, so a reused row never keeps
 * another bank's logo.
 */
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

public final class ImageTextAdapter
  extends BaseAdapter
{
  /**
   * Keys shared with BankTelActivity.selectTab, which fills "logo" with the bank code.
   */
  public static String[] itemKeys = { "name", "tel", "logo" };
  Activity activity;
  ArrayList items;
  LayoutInflater inflater = null;

  public ImageTextAdapter(Activity activity, ArrayList items)
  {
    this.activity = activity;
    this.items = items;
    this.inflater = activity.getLayoutInflater();
  }

  @Override
  public final int getCount()
  {
    // items must not be null here; unlike TextAdapter, this method does not check for null.
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = this.inflater.inflate(R.layout.item_image_text_iamge_divider, null);
    TextView textView = (TextView)convertView.findViewById(R.id.item_text_title);
    HashMap item = (HashMap)this.items.get(position);
    // For example, name "Bank A" and tel "12345" are shown as "Bank A 12345".
    textView.setText(((String)item.get(itemKeys[0])).concat(" ").concat((String)item.get(itemKeys[1])));
    ImageView imageView = (ImageView)convertView.findViewById(R.id.item_image);
    String logo = (String)item.get(itemKeys[2]);
    // the logo name loses its first character and its extension
    String logoPath = StorageUtils.getStoragePath().concat(AppConstants.imagesDir)
        .concat(logo.substring(1, logo.lastIndexOf(".")));
    // The logo must contain a "." after its first character or substring throws before this check.
    // For example, "/abc.png" gives imagesDir + "abc".
    if ((logoPath != null) && (logoPath.length() > 0) && (new File(logoPath).exists()))
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = false;
      options.inDither = false;
      options.inPurgeable = true;
      options.inInputShareable = true;
      options.inTempStorage = new byte[32768];
      options.inSampleSize = 4;
      Bitmap bitmap = BitmapFactory.decodeFile(logoPath);
      // decodeFile returns null for a file it cannot decode; in that case the size is left
      // unchanged and a BitmapDrawable with no bitmap is set.
      if (bitmap != null)
      {
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this.activity);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // shrink the logo on narrow screens
        if (metrics.widthPixels < 480)
        {
          // For example, a 90x60 logo on a screen 320 pixels wide is sized 60x40, while from 480
          // pixels upward it keeps 90x60. The int cast truncates, so a width of 100 gives 66.
          params.width = (int)(bitmap.getWidth() / 1.5);
          params.height = (int)(bitmap.getHeight() / 1.5);
        }
        else
        {
          params.width = bitmap.getWidth();
          params.height = bitmap.getHeight();
        }
        // The params object is changed in place and then set back, so the view is laid out again
        // at the new size.
        imageView.setLayoutParams(params);
      }
      imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
    else
      imageView.setBackgroundDrawable(null);
    return convertView;
  }
}
