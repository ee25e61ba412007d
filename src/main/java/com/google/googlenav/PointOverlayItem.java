package com.google.googlenav;

import com.google.googlenav.ui.android.AndroidUi;

/**
 * The marker of the place whose ratings are open on the map. The ratings terms settings refresh it
 * when they change, so the map is drawn again with the new state.
 */
public class PointOverlayItem {

  private static final PointOverlayItem instance = new PointOverlayItem();

  /** The place marked last; null until a ratings page has been opened. */
  private Place place;

  /** Whether the marker is drawn as the selected item. */
  private boolean selected;

  public static PointOverlayItem getInstance() {
    return instance;
  }

  /** Marks the place and redraws the map. */
  public synchronized void show(Place place, boolean selected) {
    this.place = place;
    this.selected = selected;
    refresh();
  }

  /** Redraws the map view; nothing happens before the map UI exists. */
  public void refresh() {
    AndroidUi ui = AndroidUi.getInstance();
    if (ui != null) {
      ui.invalidate();
    }
  }
}
