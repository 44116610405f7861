/*
 * Switches the bank-tel pager to page 0, the followed-banks list, when the tab button it is
 * attached to is clicked.
 */
package com.norlanix.ccl.banktel.activity;

import android.view.View;

final class MyBanksClickListener
  implements View.OnClickListener
{
  final BankTelActivity activity;

  MyBanksClickListener(BankTelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    activity.viewPager.setCurrentItem(0);
  }
}
