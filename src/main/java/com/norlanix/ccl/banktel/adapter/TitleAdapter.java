/*
 * Sectioned list adapter for the all-banks page. sections is a list of (title, list of row maps)
 * pairs, and every position method walks the sections in order, summing their sizes, to map
 * between a flat list position, a section index and an item. getItemView draws one bank row with
 * its logo from app storage. bindSectionHeader shows a one-letter header on rows that start a
 * section, and bindPinnedHeader fills the header view that BankTelActivity sets with
 * setPinnedHeaderView. indexOfSection serves the jumps made by LetterSelectListener.
 */
package com.norlanix.ccl.banktel.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.ccl.view.SectionListAdapter;
import com.norlanix.util.ScreenUtils;
import com.norlanix.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TitleAdapter extends SectionListAdapter
{
  /**
   * Index 0 holds the bank type as a string, read back by TitleItemClickListener. Index 1 holds
   * the bank code used to find the logo, index 2 the name and index 3 the phone number.
   */
  public static final String[] itemKeys = { "id", "img_src", "title", "tel" };
  Activity activity;
  LayoutInflater inflater;
  Resources resources;
  /**
   * This is the same list object that BankTelActivity keeps and clears, so this adapter sees it
   * emptied and refilled when page 1 is selected again.
   */
  ArrayList sections;

  public TitleAdapter(Activity activity, ArrayList sections)
  {
    this.sections = sections;
    this.activity = activity;
    this.inflater = activity.getLayoutInflater();
    this.resources = activity.getResources();
  }

  // position of the first item in the section with the given title, or -1
  public final int indexOfSection(String title)
  {
    // Worked example: with sections A (3 rows), B (2) and C (4), indexOfSection("c") skips 3 + 2
    // rows and returns 5. A title that matches no section returns -1.
    int i = 0;
    for (int j = 0; j < this.sections.size(); j++)
    {
      if (title.equalsIgnoreCase("" + (String)((Pair)this.sections.get(j)).first))
        return i;
      i += ((List)((Pair)this.sections.get(j)).second).size();
    }
    return -1;
  }

  @Override
  public final View getItemView(int position, View convertView)
  {
    if (convertView == null)
      convertView = this.inflater.inflate(R.layout.item_titlelistview, null);
    TextView textView = (TextView)convertView.findViewById(R.id.text_item_titlelistview);
    ImageView imageView = (ImageView)convertView.findViewById(R.id.imageview_item_titlelistview);
    HashMap item = (HashMap)getItem(position);
    // For example, the key "/xyz.jpg" gives imagesDir + "xyz". A key with no "." after its first
    // character makes substring throw.
    String logo = (String)item.get(itemKeys[1]);
    // the logo name loses its first character and its extension
    String logoPath = StorageUtils.getStoragePath().concat(AppConstants.imagesDir)
        .concat(logo.substring(1, logo.lastIndexOf(".")));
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
      if (bitmap != null)
      {
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this.activity);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // shrink the logo on narrow screens
        if (metrics.widthPixels < 480)
        {
          // For example, a 120x45 logo on a screen 320 pixels wide is sized 80x30.
          params.width = (int)(bitmap.getWidth() / 1.5);
          params.height = (int)(bitmap.getHeight() / 1.5);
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
      imageView.setBackgroundDrawable(null);
    // Name and number are separated by two spaces; a null value appears as "null".
    textView.setText(String.valueOf((String)item.get(itemKeys[2])) + "  "
        + (String)item.get(itemKeys[3]));
    return convertView;
  }

  @Override
  public final void bindPinnedHeader(View header, int position)
  {
    TextView headerText = (TextView)header.findViewById(R.id.header_titlelistview);
    // position must fall inside a section: getSectionForPosition gives -1 otherwise, and indexing
    // the array with -1 throws.
    String title = getSections()[getSectionForPosition(position)].toString();
    // Other titles show only their first character upper-cased, so "bx" shows "B". An empty title
    // leaves the previous header text in place.
    if ((title != null) && (title.length() > 0))
    {
      // sections starting with "我" keep their full title
      headerText.setText(!title.startsWith("我") ? String.valueOf(Character.toUpperCase(title.charAt(0))) : title);
    }
  }

  @Override
  protected final void bindSectionHeader(View view, int position, boolean isSectionStart)
  {
    if (isSectionStart)
    {
      // When isSectionStart is set, the header shows the upper-cased first character of the
      // section title.
      view.findViewById(R.id.header_item_titlelistview).setVisibility(View.VISIBLE);
      TextView headerText = (TextView)view.findViewById(R.id.header_titlelistview);
      String title = getSections()[getSectionForPosition(position)].toString();
      if ((title != null) && (title.length() > 0))
      {
        // Unlike the pinned header, titles starting with "我" are also cut to one character here.
        headerText.setText(String.valueOf(Character.toUpperCase(title.charAt(0))));
      }
    }
    else
    {
      view.findViewById(R.id.header_item_titlelistview).setVisibility(View.GONE);
    }
  }

  @Override
  public final int getCount()
  {
    // Total of all section sizes; 0 when there are no sections.
    int i = 0;
    for (int j = 0; j < this.sections.size(); j++)
    {
      i += ((List)((Pair)this.sections.get(j)).second).size();
    }
    return i;
  }

  // maps a flat list position onto the item inside its section
  @Override
  public final Object getItem(int position)
  {
    int i = 0;
    for (int j = 0; j < this.sections.size(); j++)
    {
      // Example with section sizes 3 and 2: position 4 is outside 0..2, then falls inside 3..4, so
      // item 4 - 3 = 1 of the second section is returned. Positions past 4 return null.
      if ((position >= i) && (position < ((List)((Pair)this.sections.get(j)).second).size() + i))
      {
        return ((List)((Pair)this.sections.get(j)).second).get(position - i);
      }
      i += ((List)((Pair)this.sections.get(j)).second).size();
    }
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final int getPositionForSection(int section)
  {
    // The section index is clamped to 0..size-1, so section 7 with three sections returns the
    // start of the last one. With no sections it becomes -1, the loop never runs and 0 is
    // returned.
    if (section < 0)
      section = 0;
    if (section >= this.sections.size())
      section = this.sections.size() - 1;
    int i = 0;
    for (int j = 0; j < this.sections.size(); j++)
    {
      if (section == j)
        return i;
      i += ((List)((Pair)this.sections.get(j)).second).size();
    }
    return 0;
  }

  @Override
  public final int getSectionForPosition(int position)
  {
    int i = 0;
    for (int j = 0; j < this.sections.size(); j++)
    {
      // Same walk as getItem, but returns the section index; -1 for positions outside every
      // section.
      if ((position >= i) && (position < ((List)((Pair)this.sections.get(j)).second).size() + i))
        return j;
      i += ((List)((Pair)this.sections.get(j)).second).size();
    }
    return -1;
  }

  @Override
  public final Object[] getSections()
  {
    String[] titles = new String[this.sections.size()];
    for (int i = 0; i < this.sections.size(); i++)
    {
      // The titles are the bank tips that selectTab grouped by, in section order.
      titles[i] = (String)((Pair)this.sections.get(i)).first;
    }
    return titles;
  }
}
