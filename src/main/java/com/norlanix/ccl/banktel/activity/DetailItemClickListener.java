package com.norlanix.ccl.banktel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.banktel.adapter.TextAdapter;
import com.norlanix.util.ActivityNavigator;

import java.util.List;
import java.util.Map;

final class DetailItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BankTelDetailActivity activity;

  DetailItemClickListener(BankTelDetailActivity paramBankTelDetailActivity)
  {
    this.activity = paramBankTelDetailActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    List localList = activity.telItems;
    // The size check also covers a null list, since telItems is null when the bank has no entries.
    if ((localList != null) && (localList.size() > paramInt))
    {
      Map localMap = (Map)localList.get(paramInt);
      // Example: "123转4" dials "123". Without "转", the whole number is dialled.
      String str = (String)localMap.get(TextAdapter.itemKeys[1]);
      // only the part before "转" (extension) is dialled
      str = str.split("转")[0];
      BankTelDetailActivity localBankTelDetailActivity = activity;
      ActivityNavigator.dialPhone(localBankTelDetailActivity, str);
    }
  }
}
