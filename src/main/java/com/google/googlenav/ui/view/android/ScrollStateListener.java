/*
 * Scroll listener that sets TemplateAdapter.animateNewViews true while the list scrolls or flings
 * and false once it is idle; onScroll does nothing.
 */
package com.google.googlenav.ui.view.android;

import android.widget.AbsListView;

/**
 * Updates the adapter's flag whenever the list starts or stops scrolling.
 */
class ScrollStateListener implements AbsListView.OnScrollListener {

  private final TemplateAdapter owner;

  ScrollStateListener(TemplateAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Any state other than SCROLL_STATE_IDLE counts as moving.
    owner.animateNewViews = (scrollState == SCROLL_STATE_IDLE) ? false : true;
  }

  @Override
  public void onScroll(
      AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }
}
