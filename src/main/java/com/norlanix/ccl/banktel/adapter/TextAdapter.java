/*
 * List adapter for the bank detail screen: each row map holds a label and a number, and getView
 * joins them into one line parsed as HTML. A null list counts as zero rows.
 */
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

public final class TextAdapter extends BaseAdapter
{
  /**
   * Keys shared with BankTelDetailActivity, which stores the label with a trailing colon under
   * "name" and the number under "tel", and with DetailItemClickListener, which dials the "tel"
   * value.
   */
  public static String[] itemKeys = { "name", "tel" };
  Activity activity;
  List items;
  LayoutInflater inflater = null;

  public TextAdapter(Activity activity, List items)
  {
    this.activity = activity;
    this.items = items;
    this.inflater = activity.getLayoutInflater();
  }

  @Override
  public final int getCount()
  {
    return this.items == null ? 0 : this.items.size();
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
      convertView = this.inflater.inflate(R.layout.item_text_iamge_divider, null);
    TextView textView = (TextView)convertView.findViewById(R.id.item_text_title);
    Map item = (Map)this.items.get(position);
    // No separator is added, so "Card:" and "12345" appear as "Card:12345". Because of
    // Html.fromHtml, tag-like text in the stored data is interpreted as markup rather than shown
    // literally.
    String text = ((String)item.get(itemKeys[0])).concat((String)item.get(itemKeys[1]));
    textView.setText(Html.fromHtml(text));
    return convertView;
  }
}
