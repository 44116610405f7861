package com.norlanix.ccl.banktel.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlanix.ccl.R;

import java.util.List;
import java.util.Map;

/**
 * Shows text rows built from maps holding "name" and "tel". The joined text is parsed as HTML.
 */
public final class TextAdapter extends BaseAdapter
{
  public static String[] itemKeys = { "name", "tel" };
  Activity activity;
  List items;
  LayoutInflater inflater = null;

  public TextAdapter(Activity paramActivity, List paramList)
  {
    this.activity = paramActivity;
    this.items = paramList;
    LayoutInflater localLayoutInflater = paramActivity.getLayoutInflater();
    this.inflater = localLayoutInflater;
  }

  @Override
  public final int getCount()
  {
    // A null list counts as empty, so getItem and getView are never asked for a row.
    return this.items == null ? 0 : this.items.size();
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
    if (paramView == null)
      paramView = this.inflater.inflate(R.layout.item_text_iamge_divider, null);
    TextView localTextView = (TextView)paramView.findViewById(R.id.item_text_title);
    Map localMap = (Map)this.items.get(paramInt);
    Object localObject = (String)localMap.get(itemKeys[0]);
    // Name and tel are joined with no separator. BankTelDetailActivity already ends the name with
    // ":", e.g. "A:" + "123".
    String str1 = ((String)localObject).concat((String)localMap.get(itemKeys[1]));
    String str2 = str1;
    // Because the text is parsed as HTML, markup or entities in it are rendered rather than shown
    // literally.
    localObject = Html.fromHtml(str2);
    localTextView.setText((CharSequence)localObject);
    return paramView;
  }
}
