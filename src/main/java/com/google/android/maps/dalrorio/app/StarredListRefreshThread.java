package com.google.android.maps.dalrorio.app;

/**
 * Background thread that reloads the starred places of a
 * {@link StarredPlacesSource}.
 */
class StarredListRefreshThread extends Thread {
  final StarredPlacesSource source;

  StarredListRefreshThread(StarredPlacesSource source) {
    this.source = source;
  }

  @Override
  public void run() {
    // Sets the thread priority, then reads the starred items off the caller's thread.
    DestinationListAdapter.setUiThreadPriority();
    source.loadStarredPlaces();
  }
}
