package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.PlaceListFactory;

/**
 * Builds the placemark that shows a friend's checkin place on the map.
 */
public class PlacemarkFactory {

  /**
   * Returns the place of the checkin.
   *
   * @throws IllegalArgumentException if the checkin holds no place with a location
   */
  public static Place fromLocation(LeaderboardEntryData location) {
    ProtoBuf data = location.getData();
    if (data == null || PlaceListFactory.parseLocation(data) == null) {
      throw new IllegalArgumentException("The checkin has no place");
    }
    return new Place(data);
  }
}
