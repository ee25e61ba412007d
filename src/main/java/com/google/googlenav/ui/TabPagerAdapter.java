/*
 * Couples a TabHost and a ViewPager. Each addTab call appends a page view and a tab whose
 * indicator is an inflated, upper-cased title. Selecting a tab moves the pager, notifies the
 * optional TabSelectionListener and sets the tab's content view. Swiping the pager selects the
 * matching tab, so tab i and page i stay aligned because addTab appends to both in the same order.
 */
package com.google.googlenav.ui;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.InstrumentableTabHost;

import java.util.List;

/**
 * Pager adapter that keeps a tab host and a view pager in sync.
 */
public class TabPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener,
    TabHost.OnTabChangeListener {
  
  /**
   * Page views by position; entry i belongs to tab i.
   */
  private final List views = Lists.newArrayList();
  private final Context context;
  private final InstrumentableTabHost tabHost;
  private final ViewPager pager;
  private final LayoutInflater inflater;
  private final TabSelectionListener selectionListener;
  
  public TabPagerAdapter(Context context, InstrumentableTabHost tabHost, 
      ViewPager pager, LayoutInflater inflater, TabSelectionListener listener) {
    this.context = context;
    this.tabHost = tabHost;
    this.pager = pager;
    // Wires this object as listener on both widgets and as the pager's adapter before any tab
    // exists; getCount stays 0 until addTab runs.
    tabHost.setOnTabChangedListener(this);
    this.pager.setAdapter(this);
    this.pager.setOnPageChangeListener(this);
    this.inflater = inflater;
    this.selectionListener = listener;
  }

  @Override
  public int getCount() {
    return this.views.size();
  }

  @Override
  public Object instantiateItem(View container, int position) {
    // The page is added at child index 0. The pager tracks pages by the returned object, which
    // isViewFromObject compares by identity.
    View view = (View) this.views.get(position);
    ((ViewPager)container).addView(view, 0);
    return view;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager)container).removeView((View)object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == (View) object;
  }
  
  public void addTab(int titleId, View view) {
    String title = StringResources.getString(titleId);
    TabHost.TabSpec tab = this.tabHost.newTabSpec(title);
    tab.setIndicator(createTabIndicator(title));
    tab.setContent(new FeatureEntry(this.context));
    // The view is stored before the tab is added, so views.get(index) in onTabChanged can find it
    // if adding the tab triggers a selection.
    this.views.add(view);
    this.tabHost.addTab(tab);
    // Tells the pager that the page count has grown.
    notifyDataSetChanged();
  }

  private View createTabIndicator(String title) {
    View view = this.inflater.inflate(R.layout.tab_title, null);
    TextView titleView = (TextView) view.findViewById(R.id.tab_title);
    titleView.setText(title.toUpperCase());
    return view;
  }

  @Override
  public void onTabChanged(String tagId) {
    // The index comes from the tab host rather than from tagId, because the tags are the title
    // strings.
    int index = this.tabHost.getCurrentTab();
    this.pager.setCurrentItem(index);
    if (this.selectionListener != null) {
      this.selectionListener.onTabSelected(index);
    }
    this.tabHost.setCurrentTabContentView((View) this.views.get(index));
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int index) {
    // If the index differs from the current tab, the tab host reports the change to onTabChanged,
    // which moves the pager and notifies the listener.
    this.tabHost.setCurrentTab(index);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void finishUpdate(View view) {
  }
  
  @Override
  public Parcelable saveState() {
    // No pager state is saved, so restoreState has nothing to read.
    return null;
  }
  
  @Override
  public void restoreState(Parcelable parcelable, ClassLoader loader) {
  }

  @Override
  public void startUpdate(View view) {
  }
  
}
