package com.norlanix.ccl.banktel.activity;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final BankTelDetailActivity activity;

  BackClickListener(BankTelDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    // Same effect as onBackHome in BankTelDetailActivity: it only finishes the activity.
    activity.finish();
  }
}
