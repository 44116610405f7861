/*
 * Opens BankTelDetailActivity for the tapped row of the followed-banks list, passing that bank's
 * type as the int extra "id".
 */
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

  BankItemClickListener(BankTelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Bundle bundle = new Bundle();
    // The position indexes myBanks directly, which works because selectTab builds exactly one list
    // row per myBanks entry, in the same order.
    bundle.putInt("id", ((BankPo)activity.myBanks.get(position)).getBankType());
    ActivityNavigator.startActivityWithExtras(activity, BankTelDetailActivity.class, bundle);
  }
}
