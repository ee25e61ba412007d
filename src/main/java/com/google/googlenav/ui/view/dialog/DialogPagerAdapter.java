/*
 * Serves three pages taken from TimeRangeDialogView's prebuilt pageViews array, with titles from
 * that view's page data. instantiateItem returns the stored view itself as the page key, which is
 * why isViewFromObject compares by identity.
 */
package com.google.googlenav.ui.view.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class DialogPagerAdapter extends PagerAdapter {

  final TimeRangeDialogView owner;

  DialogPagerAdapter(TimeRangeDialogView view) {
    owner = view;
  }

  @Override
  public int getCount() {
    // Fixed at 3, so pageViews and getPageData must cover positions 0 to 2.
    return 3;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return owner.pageViews[position];
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // noop
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return owner.getPageData(position).getTitle();
  }
}
