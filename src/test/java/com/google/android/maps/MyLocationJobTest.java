package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.google.android.location.clientlib.NetworkLocationUtilTest;
import com.google.android.maps.dalrorio.vector.LabelOverlay;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.googlenav.ui.LocationTracker;

import java.time.Duration;

import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The device's fixes, as the location manager gives them to the open map screen, move its
 * my-location point.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLocationJobTest {

  @Test
  public void fixesMoveTheMyLocationPoint() throws Exception {
    // A device with OpenGL ES 2.0, whose map is the vector map with its my-location point, with
    // network location opted in and on.
    Context device = RuntimeEnvironment.getApplication();
    AppStart.vectorDevice();
    Robolectric.buildContentProvider(NetworkLocationUtilTest.SettingsProvider.class)
        .create("com.google.android.gsf.gservices");
    ShadowLocationManager locationManager =
        shadowOf((LocationManager) device.getSystemService(Context.LOCATION_SERVICE));
    locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

    MapsActivity activity = AppStart.openMaps(null).get();
    // The gps and the network source start on their own thread.
    assertTrue(AppStart.idleUntil(
        () -> locationManager.getLocationUpdateListeners().size() == 2));
    LocationTracker tracker = activity.getController().getLocationTracker();
    LabelOverlay point = findMyLocationPoint(
        (VectorMapView) ((ViewGroup) activity.getView()).getChildAt(0));

    give(locationManager, LocationManager.GPS_PROVIDER, 47.37, 8.54, 20);
    assertEquals("47.370000,8.540000", tracker.getCurrentLocation().toString());
    assertEquals(GeoPoint.fromLatLng(47.37, 8.54), point.getPosition());

    // A finer fix of the network source takes over.
    give(locationManager, LocationManager.NETWORK_PROVIDER, 47.4, 8.5, 10);
    assertEquals("47.400000,8.500000", tracker.getCurrentLocation().toString());
    assertEquals(GeoPoint.fromLatLng(47.4, 8.5), point.getPosition());

    // A fix coarser than the gps source's, within 11 s of it, is dropped.
    give(locationManager, LocationManager.NETWORK_PROVIDER, 47.5, 8.6, 900);
    assertEquals("47.400000,8.500000", tracker.getCurrentLocation().toString());
    assertEquals(GeoPoint.fromLatLng(47.4, 8.5), point.getPosition());
  }

  /** Gives the location manager a fix two seconds after the last one and lets it be handled. */
  private static void give(ShadowLocationManager locationManager, String provider,
      double latitude, double longitude, float accuracy) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Location fix = new Location(provider);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setAccuracy(accuracy);
    fix.setTime(System.currentTimeMillis());
    fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    locationManager.simulateLocation(fix);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static LabelOverlay findMyLocationPoint(VectorMapView map) {
    for (Object overlay : map.getRenderer().getOverlayList()) {
      if (overlay instanceof LabelOverlay) {
        return (LabelOverlay) overlay;
      }
    }
    throw new AssertionError("the map has no my-location point");
  }
}
