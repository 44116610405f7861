package com.norlanix.ccl.banktel.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.LinkedList;

/**
 * A pager over a fixed list of prebuilt views. Each view doubles as its own key object.
 */
public final class PagesAdapter extends PagerAdapter
{
  LinkedList pages;

  public PagesAdapter(LinkedList paramLinkedList)
  {
    this.pages = paramLinkedList;
  }

  @Override
  public final int getCount()
  {
    return this.pages.size();
  }

  // the page view is detached first so it can be added again at index 0
  @Override
  public final Object instantiateItem(View paramView, int paramInt)
  {
    ((ViewPager)paramView).removeView((View)this.pages.get(paramInt));
    ((ViewPager)paramView).addView((View)this.pages.get(paramInt), 0);
    // The view itself is the key, and isViewFromObject matches it by identity.
    return this.pages.get(paramInt);
  }

  @Override
  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    ((ViewPager)paramView).removeView((View)paramObject);
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  @Override
  public final int getItemPosition(Object paramObject)
  {
    return -2;
  }
}
