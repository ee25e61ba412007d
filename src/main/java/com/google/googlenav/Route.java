package com.google.googlenav;

import app.places.PlaceItem;

import geo.GeoPoint;

/**
 * A starred item of the item store shown as a place. Its id is the item's name, the key under
 * which the store and the stars cache find it.
 */
public class Route extends Place {
  private final PlaceItem item;

  public Route(PlaceItem item) {
    this(item, item.getLocation());
  }

  /**
   * Uses the given location in place of the item's own.
   */
  public Route(PlaceItem item, GeoPoint location) {
    super(location, item.getName(), item.getAddress(), null, item.getPhone(), (byte) 0);
    this.item = item;
    // The name its card shows: the item keeps the place's title in its address, as the place
    // page's and the map bubble's stars store it.
    setPlaceName(item.getAddress());
  }

  @Override
  public String getId() {
    return item.getName();
  }
}
