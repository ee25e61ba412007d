package com.google.googlenav.ui.view.android;

import app.layer.DetailsLayer;

import com.google.googlenav.Place;

/**
 * The paged details dialog of a point on the map: its pages are the tabs of a station dialog.
 */
public class PlacePageDialog extends StationTabsActivity {
  public PlacePageDialog(Place place, DetailsLayer owner) {
    super(place, owner);
  }

  /** Builds the shown page's items again from what the layer knows of the point now. */
  public void refreshPage() {
    refreshAudiences();
  }
}
