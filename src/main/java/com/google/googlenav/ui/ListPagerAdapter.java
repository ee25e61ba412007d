/*
 * Supplies ActionCard views to a ViewPager and also listens to its scrolling, so a drag that stops
 * near the middle of two pages is snapped to one of them. The constructor registers the adapter as
 * both the pager's adapter and its page change listener. onPageScrolled and
 * onPageScrollStateChanged share the snap state: a snap sets it, and an idle scroll state clears
 * it.
 */
package com.google.googlenav.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.placepage.ActionCard;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * An adapter that populates a ViewPager with action cards.
 */
public class ListPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

  private ViewPager pager;
  private List items;
  
  // State for snapping to a page while scrolling.
  private Float pendingOffset = null;
  /**
   * Set once a snap has been requested, so later scroll callbacks do not request it again.
   */
  private boolean switching = false;

  public ListPagerAdapter(ViewPager pager) {
    this.pager = pager;
    pager.setAdapter(this);
    pager.setOnPageChangeListener(this);    
  }
  
  public void setItems(List items) {
    if (items != null) {
      this.items = items;
    } else {
      // A null list becomes an empty one, so the pager shows no pages.
      this.items = Lists.newArrayList();
    }
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object instantiateItem(View container, int position) {
    ActionCard card = (ActionCard) items.get(position);
    View view = card.buildView();
    ((ViewPager) container).addView(view, 0);
    return view;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ViewPager pager = (ViewPager) container;
    pager.removeView((View) object);
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (state == ViewPager.SCROLL_STATE_IDLE) {
      // Allow snapping again.
      switching = false;
      pendingOffset = null;
    }
  }

  /**
   * Snaps to the next or the current page once the offset, while near the
   * middle, moves in either direction.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int offsetPx) {
    // Example: a first offset of 0.45 is only stored; a later 0.5 snaps to position + 1, while a
    // later 0.42 snaps back to position. An equal offset does nothing.
    if (!switching && positionOffset > 0.4 && positionOffset < 0.6) {
      if (pendingOffset == null) {
        pendingOffset = positionOffset;
      } else {
        if (positionOffset > 0.4 && positionOffset > pendingOffset) {
            switching = true;
            pager.setCurrentItem(position + 1, true);
        } else if (positionOffset < 0.6 && positionOffset < pendingOffset) {
            switching = true;
            pager.setCurrentItem(position, true);
        }
      }
    }
  }

  @Override
  public void onPageSelected(int position) {
  }
  
}
