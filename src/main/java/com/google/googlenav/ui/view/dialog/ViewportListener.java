/*
 * Item handler for the loading footer: each accepted item posts one reused LoadMoreRunnable to the
 * footer's queue, so loading runs on the UI thread, and it always reports handled.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.ui.view.ItemHandler;
import com.google.googlenav.ui.view.ViewItem;

class ViewportListener implements ItemHandler {
  final SearchResultsView owner;
  private final Runnable reloadRunnable;

  ViewportListener(SearchResultsView owner) {
    this.owner = owner;
    reloadRunnable = new LoadMoreRunnable(this);
  }

  @Override
  public boolean accept(ViewItem item) {
    owner.footerView.post(reloadRunnable);
    return true;
  }
}
