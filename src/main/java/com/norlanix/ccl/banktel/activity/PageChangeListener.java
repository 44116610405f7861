/*
 * Passes each selected pager page to BankTelActivity.selectTab, which restyles the tabs and
 * rebuilds that page's list. Scroll progress and scroll state are ignored.
 */
package com.norlanix.ccl.banktel.activity;

import android.support.v4.view.ViewPager;

public final class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final BankTelActivity activity;

  public PageChangeListener(BankTelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageSelected(int position)
  {
    activity.selectTab(position);
  }
}
