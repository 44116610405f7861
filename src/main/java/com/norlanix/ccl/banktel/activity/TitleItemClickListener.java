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

  TitleItemClickListener(BankTelActivity paramBankTelActivity)
  {
    this.activity = paramBankTelActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Bundle localBundle = new Bundle();
    String str1 = "id";
    TitleAdapter localTitleAdapter = activity.titleAdapter;
    // getItem maps the flat position onto the item inside its section. "id" holds the bank type as
    // a string.
    String str2 = (String)((HashMap)localTitleAdapter.getItem(paramInt)).get(TitleAdapter.itemKeys[0]);
    // parseInt throws if "id" is not a number.
    int i = Integer.parseInt(str2);
    localBundle.putInt(str1, i);
    BankTelActivity localBankTelActivity = activity;
    ActivityNavigator.startActivityWithExtras(localBankTelActivity, BankTelDetailActivity.class, localBundle);
  }
}
