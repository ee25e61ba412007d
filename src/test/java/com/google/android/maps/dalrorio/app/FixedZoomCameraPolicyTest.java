package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Location;

import com.google.android.maps.dalrorio.vector.CameraPosition;

import app.dalrorio.DalroRioLocation;
import geo.Polyline;
import mapdata.LabelFeature;
import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The fixed camera's zoom follows the class of the road that the location is matched to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FixedZoomCameraPolicyTest {

  private final FixedZoomCameraPolicy policy = new FixedZoomCameraPolicy(13f, 15f, 11f, false);
  private final CameraPosition start = new CameraPosition(GeoPoint.fromLatLng(0, 0), 13f, 0, 0, 0f);

  private static Location plain() {
    Location location = new Location("gps");
    location.setLatitude(47.5);
    location.setLongitude(8.5);
    return location;
  }

  private static DalroRioLocation onRoad(LabelFeature road) {
    DalroRioLocation location = new DalroRioLocation(plain());
    location.setOnRoad(true);
    location.setRouteConnection(road, GeoPoint.fromLatLng(47.5, 8.5));
    return location;
  }

  private static LabelFeature road(int roadClass) {
    return new LabelFeature(new String[] {"Main St"}, Polyline.fromPoints(
        GeoPoint.fromLatLng(47.5, 8.5), GeoPoint.fromLatLng(47.6, 8.5)), null, null, 1, null,
        roadClass, 0, 0, new int[0]);
  }

  private float zoomAt(Location location) {
    return policy.applyLocation(start, location, 480, 800, 1f).getZoom();
  }

  @Test
  public void zoomFollowsRoadClass() {
    assertEquals(14.5f, zoomAt(onRoad(road(48))), 0f);
    assertEquals(12.5f, zoomAt(onRoad(road(49))), 0f);
    assertEquals(12.5f, zoomAt(onRoad(road(80))), 0f);
    assertEquals(11.5f, zoomAt(onRoad(road(81))), 0f);
  }

  @Test
  public void offRoadOrUnmatchedZoomsClose() {
    DalroRioLocation offRoad = new DalroRioLocation(plain());
    assertEquals(14.5f, zoomAt(offRoad), 0f);
    assertEquals(14.5f, zoomAt(onRoad(null)), 0f);
    assertEquals(11.5f, zoomAt(plain()), 0f);
  }
}
