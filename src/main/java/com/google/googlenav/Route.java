package com.google.googlenav;

import app.places.PlaceItem;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.GeoPoint;
import geo.PointCodec;

/**
 * A starred item of the item store shown as a place. Its id is the item's name, the key under
 * which the store and the stars cache find it; its title is the place's, which the item keeps in
 * its address, as the place page's and the map bubble's stars store it.
 */
public class Route extends Place {
  private final PlaceItem item;

  public Route(PlaceItem item) {
    this(item, item.getLocation(), null, null);
  }

  /**
   * Reads the location and the address lines from the star's stored entry, as
   * SearchResultsView.toPlace reads it: location 3, address lines 4.
   */
  public Route(PlaceItem item, ProtoBuf starred) {
    this(item, PointCodec.readLocation(starred.getProtoBuf(3)),
        starred.getCount(4) > 0 ? starred.getString(4, 0) : null,
        starred.getCount(4) > 1 ? starred.getString(4, 1) : null);
  }

  private Route(PlaceItem item, GeoPoint location, String addressLine1, String addressLine2) {
    super(location, item.getAddress(), addressLine1, addressLine2, item.getPhone(), (byte) 0);
    this.item = item;
    // The name its card shows.
    setPlaceName(item.getAddress());
  }

  @Override
  public String getId() {
    return item.getName();
  }
}
