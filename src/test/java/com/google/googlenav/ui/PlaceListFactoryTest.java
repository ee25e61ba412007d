package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.Place;

import geo.GeoPoint;

import org.junit.Test;

/**
 * A place's proto, as a check-in is made from a place: its point and address read back.
 */
public class PlaceListFactoryTest {

  @Test
  public void aCheckInAtAPlaceKeepsThePlacesPoint() {
    GeoPoint point = new GeoPoint(37780000, -122417000);
    assertEquals(point, new CheckinInfo(new Place(point, "Luigi's Pizza", (byte) 0)).getLocation());
  }

  @Test
  public void aPlaceWithOnlyASecondAddressLineKeepsIt() {
    Place place = new Place(new GeoPoint(37780000, -122417000), "Luigi's Pizza", "", "Springfield",
        null, (byte) 0);
    assertEquals("Springfield", new CheckinInfo(place).getPlace().getAddress());
  }
}
