/*
 * Pager adapter over a fixed list of page views that are already inflated. Instantiating a page
 * adds the stored view itself to the pager, and that view is also returned as the page's key
 * object, so isViewFromObject compares by identity.
 */
package com.norlanix.ccl.banktel.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.LinkedList;

public final class PagesAdapter extends PagerAdapter
{
  LinkedList pages;

  public PagesAdapter(LinkedList pages)
  {
    this.pages = pages;
  }

  @Override
  public final int getCount()
  {
    return this.pages.size();
  }

  // the page view is detached first so it can be added again at index 0
  @Override
  public final Object instantiateItem(View container, int position)
  {
    ((ViewPager)container).removeView((View)this.pages.get(position));
    ((ViewPager)container).addView((View)this.pages.get(position), 0);
    return this.pages.get(position);
  }

  @Override
  public final void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)object);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public final int getItemPosition(Object object)
  {
    // POSITION_NONE makes the pager treat every page as changed after notifyDataSetChanged, so all
    // pages are removed and instantiated again.
    return POSITION_NONE;
  }
}
