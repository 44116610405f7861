package com.norlanix.ccl.banktel.activity;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final BankTelDetailActivity activity;

  BackClickListener(BankTelDetailActivity paramBankTelDetailActivity)
  {
    this.activity = paramBankTelDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Same effect as onBack in BankTelDetailActivity: it only finishes the activity.
    activity.finish();
  }
}
