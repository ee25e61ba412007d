package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.MapCamera;

import geo.LocationFix;
import geo.RoutePath;
import mapmodel.GeoPoint;
import directions2.DirectionsStep;

import org.junit.Test;

/** The global zoom limit of the navigation camera. */
public class VectorTransformTest {

  /** Only the shared clamping is under test. */
  private static class Transform extends VectorTransform {
    @Override
    public CameraPosition applyLocation(CameraPosition source, Location location, int width,
        int height, float mapContentYOffset) {
      return source;
    }

    @Override
    public CameraPosition applyLocationState(CameraPosition source, Location location,
        LocationFix locationFix, DirectionsStep targetPoint, float mapContentYOffset, int width,
        int height, float density) {
      return source;
    }

    @Override
    public CameraPosition applyLocationHeading(CameraPosition source, Location location,
        RoutePath routePath, int width, int height, float density) {
      return source;
    }

    @Override
    public CameraPosition applyRoute(CameraPosition source, DirectionsStep routePoint,
        boolean autoZoomEnabled) {
      return source;
    }

    @Override
    public CameraPosition applyZoom(CameraPosition source, float deltaZoom) {
      return source;
    }
  }

  private static final CameraPosition CLOSE =
      new CameraPosition(GeoPoint.fromLatLng(48.1, 11.5), 17f, 30f, 90f, 0.6f);

  @Test
  public void zoomIsLoweredUntilTwiceTheLimitFitsTheShorterSide() {
    Transform transform = new Transform();

    CameraPosition clamped = transform.clampToLimit(CLOSE, 5000f, 480, 800, 1.5f);

    float expected = new MapCamera(CLOSE, 480, 800, 1.5f).maxZoom(10000f, 480);
    assertEquals(expected, clamped.getZoom(), 1e-4f);
    assertTrue(clamped.getZoom() < CLOSE.getZoom());
    assertEquals(CLOSE.getPosition(), clamped.getPosition());
    assertEquals(CLOSE.getTilt(), clamped.getTilt(), 0f);
    assertEquals(CLOSE.getBearing(), clamped.getBearing(), 0f);
    // Turning the screen keeps the shorter side, and so the zoom.
    assertEquals(expected, transform.clampToLimit(CLOSE, 5000f, 800, 480, 1.5f).getZoom(), 1e-4f);
  }

  @Test
  public void noLimitOrOneAlreadyMetLeavesTheCamera() {
    Transform transform = new Transform();

    assertSame(CLOSE, transform.clampToLimit(CLOSE, 0f, 480, 800, 1.5f));
    assertSame(CLOSE, transform.clampToLimit(CLOSE, 1f, 480, 800, 1.5f));
  }
}
