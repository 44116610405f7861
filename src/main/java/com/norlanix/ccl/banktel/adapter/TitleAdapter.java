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

/**
 * A sectioned list over Pair(title, List of item maps). Flat positions run through the sections in
 * order, so each section's offset is the sum of the sizes before it.
 */
public final class TitleAdapter extends SectionListAdapter
{
  /**
   * "id" must hold an integer string, because TitleItemClickListener parses it.
   */
  public static final String[] itemKeys = { "id", "img_src", "title", "tel" };
  Activity activity;
  LayoutInflater inflater;
  Resources resources;
  ArrayList sections;

  public TitleAdapter(Activity paramActivity, ArrayList paramArrayList)
  {
    this.sections = paramArrayList;
    this.activity = paramActivity;
    LayoutInflater localLayoutInflater = paramActivity.getLayoutInflater();
    this.inflater = localLayoutInflater;
    Resources localResources = paramActivity.getResources();
    this.resources = localResources;
  }

  // position of the first item in the section with the given title, or -1
  public final int indexOfSection(String paramString)
  {
    // Example: with sections sized 3 and 5, the second section's title gives 3. The match ignores
    // case. A null title compares as "null".
    int i = 0;
    for (int j = 0; j < this.sections.size(); j++)
    {
      if (paramString.equalsIgnoreCase("" + (String)((Pair)this.sections.get(j)).first))
        return i;
      i += ((List)((Pair)this.sections.get(j)).second).size();
    }
    return -1;
  }

  @Override
  public final View getItemView(int paramInt, View paramView)
  {
    // Rows are recycled, so an existing view is reused and its text is overwritten below.
    if (paramView == null)
      paramView = this.inflater.inflate(R.layout.item_titlelistview, null);
    TextView localTextView = (TextView)paramView.findViewById(R.id.text_item_titlelistview);
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.imageview_item_titlelistview);
    // The position must be below getCount(). Past the end getItem returns null and the get below
    // throws.
    HashMap localHashMap = (HashMap)getItem(paramInt);
    String localObject = (String)localHashMap.get(itemKeys[1]);
    Activity localActivity = this.activity;
    // the logo name loses its first character and its extension
    String str1 = StorageUtils.getStoragePath().concat(AppConstants.imagesDir)
        .concat(localObject.substring(1, localObject.lastIndexOf(".")));
    if ((str1 != null) && (str1.length() > 0) && (new File(str1).exists()))
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inJustDecodeBounds = false;
      localOptions.inDither = false;
      localOptions.inPurgeable = true;
      localOptions.inInputShareable = true;
      localOptions.inTempStorage = new byte[32768];
      localOptions.inSampleSize = 4;
      Bitmap localBitmap = BitmapFactory.decodeFile(str1);
      if (localBitmap != null)
      {
        DisplayMetrics localDisplayMetrics = ScreenUtils.getDisplayMetrics(this.activity);
        ViewGroup.LayoutParams localLayoutParams = localImageView.getLayoutParams();
        int j = localBitmap.getWidth();
        int k = localBitmap.getHeight();
        // shrink the logo on narrow screens
        if (localDisplayMetrics.widthPixels < 480)
        {
          localLayoutParams.width = (int)(j / 1.5);
          localLayoutParams.height = (int)(k / 1.5);
        }
        else
        {
          localLayoutParams.width = localBitmap.getWidth();
          localLayoutParams.height = localBitmap.getHeight();
        }
        localImageView.setLayoutParams(localLayoutParams);
      }
      localImageView.setBackgroundDrawable(new BitmapDrawable(localBitmap));
    }
    else
      localImageView.setBackgroundDrawable(null);
    // The text is title, two spaces, then tel. String.valueOf shows a missing title as "null".
    localTextView.setText(String.valueOf((String)localHashMap.get(itemKeys[2])) + "  "
        + (String)localHashMap.get(itemKeys[3]));
    return paramView;
  }

  @Override
  public final void bindPinnedHeader(View paramView, int paramInt)
  {
    TextView localTextView = (TextView)paramView.findViewById(R.id.header_titlelistview);
    // The position must lie inside a section. Otherwise getSectionForPosition returns -1 and the
    // array index throws.
    String str1 = getSections()[getSectionForPosition(paramInt)].toString();
    // Any other title shows only its upper-cased first character, e.g. "abc" gives "A".
    if ((str1 != null) && (str1.length() > 0))
    {
      // sections starting with "我" keep their full title
      localTextView.setText(!str1.startsWith("我") ? String.valueOf(Character.toUpperCase(str1.charAt(0))) : str1);
    }
  }

  @Override
  protected final void bindSectionHeader(View paramView, int paramInt, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // 0 is View.VISIBLE and 8 is View.GONE. When paramBoolean is set, the header shows the
      // upper-cased first character of the section title.
      paramView.findViewById(R.id.header_item_titlelistview).setVisibility(0);
      TextView localTextView = (TextView)paramView.findViewById(R.id.header_titlelistview);
      String str1 = getSections()[getSectionForPosition(paramInt)].toString();
      if ((str1 != null) && (str1.length() > 0))
      {
        char c2 = Character.toUpperCase(str1.charAt(0));
        localTextView.setText(String.valueOf(c2));
      }
    }
    else
    {
      paramView.findViewById(R.id.header_item_titlelistview).setVisibility(8);
    }
  }

  @Override
  public final int getCount()
  {
    // The total is the sum of all section sizes. Empty sections add nothing, and no sections give
    // 0.
    int i = 0;
    for (int j = 0; j < this.sections.size(); j++)
    {
      i += ((List)((Pair)this.sections.get(j)).second).size();
    }
    return i;
  }

  // maps a flat list position onto the item inside its section
  @Override
  public final Object getItem(int paramInt)
  {
    int i = 0;
    for (int j = 0; j < this.sections.size(); j++)
    {
      if ((paramInt >= i) && (paramInt < ((List)((Pair)this.sections.get(j)).second).size() + i))
      {
        Object localObject = ((List)((Pair)this.sections.get(j)).second).get(paramInt - i);
        return localObject;
      }
      i += ((List)((Pair)this.sections.get(j)).second).size();
    }
    // Returns null for a negative position or one at or beyond getCount().
    return null;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final int getPositionForSection(int paramInt)
  {
    // Out-of-range indices are clamped to the first or last section. Example: sizes 3, 5 and 2
    // give 8 for section 2, and for section 7 after clamping. With no sections the loop never runs
    // and 0 is returned.
    if (paramInt < 0)
      paramInt = 0;
    if (paramInt >= this.sections.size())
      paramInt = this.sections.size() - 1;
    int i = 0;
    for (int j = 0; j < this.sections.size(); j++)
    {
      if (paramInt == j)
        return i;
      i += ((List)((Pair)this.sections.get(j)).second).size();
    }
    return 0;
  }

  @Override
  public final int getSectionForPosition(int paramInt)
  {
    // Returns the index of the section holding the flat position, or -1 when the position is
    // outside every section.
    int i = 0;
    for (int j = 0; j < this.sections.size(); j++)
    {
      if ((paramInt >= i) && (paramInt < ((List)((Pair)this.sections.get(j)).second).size() + i))
        return j;
      i += ((List)((Pair)this.sections.get(j)).second).size();
    }
    return -1;
  }

  @Override
  public final Object[] getSections()
  {
    // Titles come in section order, so array indices match getSectionForPosition.
    String[] arrayOfString = new String[this.sections.size()];
    for (int i = 0; i < this.sections.size(); i++)
    {
      String str = (String)((Pair)this.sections.get(i)).first;
      arrayOfString[i] = str;
    }
    return arrayOfString;
  }
}
