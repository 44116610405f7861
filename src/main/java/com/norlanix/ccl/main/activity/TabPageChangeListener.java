/*
 * Forwards each newly selected pager page index to SelectBankActivity.selectTab. The scroll-state
 * and scroll-offset callbacks are empty, so only a completed page change reaches the activity.
 */
package com.norlanix.ccl.main.activity;

import android.support.v4.view.ViewPager;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final SelectBankActivity activity;

    public TabPageChangeListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int pixelOffset) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.selectTab(position);
    }
}
