/*
 * Opens BankTelDetailActivity for a tapped row of the sectioned all-banks list.
 */
package com.norlanix.ccl.banktel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.banktel.adapter.TitleAdapter;
import com.norlanix.util.ActivityNavigator;

import java.util.HashMap;

final class TitleItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BankTelActivity activity;

  TitleItemClickListener(BankTelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Bundle bundle = new Bundle();
    // getItem maps the flat position across the sections. The row's "id" value is the bank type,
    // which selectTab stores as a string; it is parsed back to an int here for the same "id" extra
    // that BankItemClickListener sends.
    String bankType = (String)((HashMap)activity.titleAdapter.getItem(position)).get(TitleAdapter.itemKeys[0]);
    bundle.putInt("id", Integer.parseInt(bankType));
    ActivityNavigator.startActivityWithExtras(activity, BankTelDetailActivity.class, bundle);
  }
}
