/*
 * Runnable that asks the viewport listener's results view to load its next page of places.
 */
package com.google.googlenav.ui.view.dialog;

class LoadMoreRunnable implements Runnable {
  final ViewportListener listener;

  LoadMoreRunnable(ViewportListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.owner.loadMore();
  }
}
