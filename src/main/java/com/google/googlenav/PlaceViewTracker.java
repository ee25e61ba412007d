package com.google.googlenav;

/**
 * Follows which place the details screens show. When another place comes into view, its logged
 * impressions are forgotten, so each new view of a place logs its parts afresh; showing the same
 * place again (a rebuilt view) logs nothing twice.
 */
public class PlaceViewTracker {

  private static final PlaceViewTracker instance = new PlaceViewTracker();

  /**
   * The place shown last; null until the first view.
   */
  private Place current;

  public static PlaceViewTracker getInstance() {
    return instance;
  }

  public synchronized void track(Place place) {
    if (place != current) {
      place.clearEventLog();
      current = place;
    }
  }
}
