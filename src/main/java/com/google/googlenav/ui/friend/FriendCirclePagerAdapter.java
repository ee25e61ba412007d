/*
 * Supplies view pager pages, one per friend group in the data source's feature info. Each page is
 * a FriendCirclePage built with the shared handler, renderer factory, settings and callback. Live
 * pages are kept in a list: they are added on instantiate and removed on destroy. That way
 * refresh, clear and photo changes reach only pages that currently exist. Page titles are the
 * group labels.
 */
package com.google.googlenav.ui.friend;

import app.layer.LocalFeatureHost;
import app.photos.PhotoListener;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.google.googlenav.friend.FriendStateListener;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.RendererFactory;

import java.util.List;

class FriendCirclePagerAdapter extends PagerAdapter implements PhotoListener {

  /**
   * Returned as the title when there are no groups.
   */
  public static final CharSequence EMPTY_TITLE = "";
  private final LayoutInflater inflater;
  private final LocalFeatureHost dataSource;
  private final EventHandler listener;
  private final RendererFactory itemFactory;
  private List pages;
  private final Context context;
  private final FriendSettings settings;
  private final FriendStateListener callback;

  public FriendCirclePagerAdapter(
      Context context, LayoutInflater inflater, LocalFeatureHost dataSource,
      EventHandler listener, RendererFactory itemFactory, FriendSettings settings,
      FriendStateListener callback) {
    this.context = context;
    this.inflater = inflater;
    this.dataSource = dataSource;
    this.listener = listener;
    this.itemFactory = itemFactory;
    this.settings = settings;
    this.callback = callback;
    pages = Lists.newArrayList();
  }

  @Override
  public int getCount() {
    // Read from the data source on every call, so added or removed groups appear after
    // notifyDataSetChanged.
    return dataSource.getFeatureInfo().size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The page returned by instantiateItem is the key object; it matches only the root view it
    // created.
    return view == ((FriendCirclePage) object).getView();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    if (getCount() == 0) {
      return EMPTY_TITLE;
    }
    return dataSource.getFeatureInfo().getGroupLabel(position);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    FriendCirclePage page =
      new FriendCirclePage(dataSource.getFeatureInfo().getGroup(position), dataSource,
          listener, itemFactory, settings, callback);
    View view = page.createView(container, context, inflater);
    pages.add(page);
    // Added here because createView inflates the page unattached.
    container.addView(view);
    return page;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    FriendCirclePage page = (FriendCirclePage) object;
    // Once removed, the page no longer receives refresh, clear or photo change calls.
    pages.remove(page);
    container.removeView(page.getView());
  }

  @Override
  public void onChanged() {
    for (Object page : pages) {
      ((FriendCirclePage) page).onChanged();
    }
    clear();
  }

  public void refresh() {
    for (Object page : pages) {
      ((FriendCirclePage) page).refresh();
    }
    // Pages rebuild their rows first, then the pager is notified so it reads the count and titles
    // again.
    notifyDataSetChanged();
  }

  public void clear() {
    for (Object page : pages) {
      ((FriendCirclePage) page).clear();
    }
  }
}
