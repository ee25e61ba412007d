package com.google.android.maps.dalrorio.app;

/**
 * Runnable that updates the views of an item.
 */

class InvalidateItemRunnable implements Runnable {

  final DirectionsListItem item;

  InvalidateItemRunnable(final DirectionsListItem item) {
    this.item = item;
  }

  /**
   * {@inheritDoc}
   */
  public void run() {
    // Wrapping the refresh in a Runnable lets it be queued and run later.
    item.updateViews();
  }

}
