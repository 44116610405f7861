/*
 * Keeps CollectionActivity's tab strip in step with its ViewPager. When a page is selected, it
 * slides the indicator under that tab, marks the tab selected and, for any page but the first,
 * loads it or falls back to page 0 when there is no network.
 */
package com.norlanix.ccl.collection.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.norlanix.util.ToastHelper;

class MyOnPageChageListener implements ViewPager.OnPageChangeListener {
    final CollectionActivity activity;

    MyOnPageChageListener(CollectionActivity collectionActivity) {
        this.activity = collectionActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int index) {
        this.activity.currentTab = index;
        View btn = (View) this.activity.tabButtons.get(index);
        int btnLeft = btn.getLeft();
        // The slide starts at the indicator's last stored x and ends at the new button's left
        // edge. setFillAfter keeps the slider there once the 200 ms animation ends.
        TranslateAnimation anim = new TranslateAnimation(this.activity.indicatorX, btnLeft, 0.0f, 0.0f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        anim.setInterpolator(AnimationUtils.loadInterpolator(this.activity, android.R.anim.accelerate_interpolator));
        this.activity.tabSlider.startAnimation(anim);
        this.activity.indicatorX = btnLeft;
        // Both known tab buttons are cleared before the chosen one is set, so only one stays
        // selected.
        this.activity.eventTabButton.setSelected(false);
        this.activity.merchantTabButton.setSelected(false);
        btn.setSelected(true);
        // Page 0 is never loaded here. Falling back with setCurrentItem(0) calls this method again
        // with index 0, which stops after the animation.
        if (index != 0) {
            if (this.activity.networkAvailable) {
                this.activity.loadPage(index);
                return;
            }
            ToastHelper.showError(this.activity, "没有网络,无法访问,服务端数据!");
            this.activity.viewPager.setCurrentItem(0);
        }
    }
}
