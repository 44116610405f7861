package com.norlanix.ccl.banktel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.util.ActivityNavigator;

final class BankItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BankTelActivity activity;

  BankItemClickListener(BankTelActivity paramBankTelActivity)
  {
    this.activity = paramBankTelActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Bundle localBundle = new Bundle();
    String str = "id";
    // The click position indexes myBanks directly, which matches the row order built in selectTab.
    // The bank type is passed on as the bank code.
    int i = ((BankPo)activity.myBanks.get(paramInt)).getBankType();
    localBundle.putInt(str, i);
    BankTelActivity localBankTelActivity = activity;
    ActivityNavigator.startActivityWithExtras(localBankTelActivity, BankTelDetailActivity.class, localBundle);
  }
}
