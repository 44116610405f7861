package com.norlanix.ccl.banktel.activity;

import android.support.v4.view.ViewPager;

public final class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final BankTelActivity activity;

  public PageChangeListener(BankTelActivity paramBankTelActivity)
  {
    this.activity = paramBankTelActivity;
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    // Runs selectTab for swipes and for tab clicks alike, keeping buttons and page contents in
    // step.
    activity.selectTab(paramInt);
  }
}
