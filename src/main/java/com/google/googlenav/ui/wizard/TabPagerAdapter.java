/*
 * Pager adapter over prebuilt views. addPage appends an upper-cased title and its view.
 * instantiateItem adds the stored view to the container and returns it as the page key, and
 * destroyItem removes it. Each view is reused rather than rebuilt.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TabPagerAdapter extends android.support.v4.view.PagerAdapter {
  final ArrayList titles = new ArrayList();
  final ArrayList views = new ArrayList();

  public void addPage(CharSequence title, View view) {
    // The title must be a String, or this cast throws.
    titles.add(((String) title).toUpperCase());
    views.add(view);
  }

  public View getPageView(int i) {
    return (View) views.get(i);
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View v = (View) views.get(position);
    container.addView(v);
    return v;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return (CharSequence) titles.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
