package app.dalrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import geo.Polyline;
import mapdata.LabelFeature;
import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A navigation fix: its road match, and what a copy keeps of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DalroRioLocationTest {

  private static Location plain() {
    Location location = new Location("gps");
    location.setLatitude(47.5);
    location.setLongitude(8.5);
    return location;
  }

  private static LabelFeature road() {
    return new LabelFeature(new String[] {"Main St"}, Polyline.fromPoints(
        GeoPoint.fromLatLng(47.5, 8.5), GeoPoint.fromLatLng(47.6, 8.5)), null, null, 1, null,
        64, 0, 0, new int[0]);
  }

  @Test
  public void copyKeepsRoadMatchOfNavigationFixOnly() {
    DalroRioLocation fix = new DalroRioLocation(plain());
    LabelFeature road = road();
    GeoPoint point = GeoPoint.fromLatLng(47.55, 8.5);
    fix.setOnRoad(true);
    fix.setGps(true);
    fix.setGpsAccurate(true);
    fix.setRouteConnection(road, point);

    DalroRioLocation copy = new DalroRioLocation(fix);
    assertTrue(copy.isOnRoad());
    assertTrue(copy.isGpsFix());
    assertSame(road, copy.getRouteConnection());
    assertSame(point, copy.getRoutePoint());
    assertEquals(47.5, copy.getLatitude(), 0);

    DalroRioLocation fromPlain = new DalroRioLocation(plain());
    assertFalse(fromPlain.isOnRoad());
    assertNull(fromPlain.getRouteConnection());
    assertFalse(fromPlain.hasRouteOffset());
  }

  @Test
  public void clearingRoadMatchDropsPoint() {
    DalroRioLocation fix = new DalroRioLocation(plain());
    fix.setRouteConnection(road(), GeoPoint.fromLatLng(47.55, 8.5));
    fix.setRouteConnection(null, GeoPoint.fromLatLng(47.55, 8.5));
    assertNull(fix.getRoutePoint());
  }

  @Test
  public void gpsFixNeedsBothFlags() {
    DalroRioLocation fix = new DalroRioLocation(plain());
    fix.setGpsAccurate(true);
    assertFalse(fix.isGpsFix());
    fix.setGps(true);
    assertTrue(fix.isGpsFix());
  }
}
