/*
 * Switches the bank-tel pager to page 1, the all-banks list, when the tab button it is attached to
 * is clicked.
 */
package com.norlanix.ccl.banktel.activity;

import android.view.View;

final class AllBanksClickListener
  implements View.OnClickListener
{
  final BankTelActivity activity;

  AllBanksClickListener(BankTelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    activity.viewPager.setCurrentItem(1);
  }
}
