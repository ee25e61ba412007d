package com.google.googlenav.ui.view.android;

import app.layer.DetailsLayer;

import com.google.googlenav.Place;

/**
 * The details dialog of a point on the map whose address is looked up; it shows what the lookup
 * has found so far and is refreshed as more comes. Its star stars the point (the layer's 1400).
 */
public class PlaceDialog extends StationTabsActivity {
  public PlaceDialog(Place place, DetailsLayer owner) {
    super(place, owner);
  }

  /**
   * Builds the dialog's items and menu again from what the layer knows of the point now (its
   * street view item shows once the lookup has found one): the place it has found there.
   */
  public void refresh() {
    setEntity(controller.getPlace());
    refreshAudiences();
    invalidateOptionsMenu();
  }

  /**
   * Up closes the page as back does (the layer's reset), leaving the bubble; the point's layer
   * has no step back of its own, which the tabs' up would take.
   */
  @Override
  protected boolean onHomePressed() {
    listener.reset();
    return true;
  }
}
