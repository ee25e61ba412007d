package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import directions2.Place;

import java.io.IOException;

/**
 * This SearchActivity passes search handling to MapsActivity and also fills
 * launch bundles for it.
 */
public class SearchActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleSearchIntent(getIntent());
  }

  /**
   * @param intent An intent selected by search.
   */
  private void handleSearchIntent(Intent intent) {
    // Call MapsActivity and reflect back any search-related intent
    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
      // The copy keeps the search intent's action, query and extras; only the target component and
      // flags change.
      final Intent mapsIntent = new Intent(intent);
      mapsIntent.setClassName("com.google.android.apps.mapt",
          "com.google.android.maps.MapsActivity");
      // Clears every flag copied from the incoming intent so none carry over to the new launch.
      mapsIntent.setFlags(0);
      startActivity(mapsIntent);
    }
    // Finishes for every intent, search or not, so this activity never stays on screen.
    finish();
  }

  /**
   * Fills a launch bundle with an appropriate launch interface - this launch
   *  interface may have a viewport, a route polyline, or both.
   * @param launchBundle Bundle to be filled with extras.
   * @param navigationController Navigation Controller that may have a route
   *        of interest.
   * @param bounded Interface which might be used to determine a viewport.
   */
  public static void fillLaunchBundle(Bundle launchBundle,
      NavigationController navigationController,
      geo.Bounded bounded) {

    geo.BoundingBox viewport = null;
    geo.Polyline routePolyline = null;
    geo.RoutePath currentPath = navigationController.getPointAtFraction(-1.0f);
    // A polyline is added only when a current path exists and the controller is not blocked; the
    // viewport is decided separately below.
    if ((currentPath != null) && !navigationController.isStateBlocked()) {
      // Step back one point behind the user.
      geo.RoutePath paddedPath = new geo.RoutePath(
          currentPath.getPolyline(),
          Math.max(0, currentPath.getStartIndex() - 1),
          currentPath.getStartIndex() + currentPath.getPointCount());
      routePolyline = paddedPath.build();
    }

    // Caller-supplied bounds take priority over anything derived from the route or location.
    if (bounded != null) {
      viewport = bounded.getBounds();
    } else {
      // No bounds given - derive a viewport from the route or the location
      geo.RoutePath finalPath = navigationController.getPointAtFraction(10000.0f);
      if (finalPath != null) {
        // We're displaying a route - pull the viewport from the remaining
        // route.
        viewport = finalPath.getBounds();
      } else if (navigationController.getCurrentLocation() != null) {
        // No route - but current location is known so make
        // a viewport that contains the current location and the destination.
        Location currentLoc = navigationController.getCurrentLocation();
        // The location is in degrees, while the stop below carries E6 integers, hence the two
        // factory methods.
        mapmodel.GeoPoint currentP = mapmodel.GeoPoint.fromLatLng(
            currentLoc.getLatitude(), currentLoc.getLongitude());
        Place timedPoint = navigationController.getLastRouteStep();
        if (timedPoint != null && timedPoint.getPoint() != null) {
          mapmodel.GeoPoint destinationP = mapmodel.GeoPoint.fromE6(
              timedPoint.getPoint().getLatitudeE6(),
              timedPoint.getPoint().getLongitudeE6());
          viewport = viewportAround(currentP, destinationP);
        } else {
          // No destination - make a tiny viewport containing current location.
          viewport = geo.BoundingBox.fromCenter(currentP, 1);
        }
      }
    }

    // Without bounds, route or location nothing is written, not even the polyline.
    if (viewport != null) {
      putViewportExtras(launchBundle, routePolyline, viewport);
    }
  }

  /**
   * Make a viewport around two points. - if the points are close, the
   *  viewport will contain src and dst. If the points are distant, the
   *  viewport will contain src and a target part of the way towards dst.
   * @param src GeoPoint which will be in the new viewport.
   * @param dst GeoPoint to be in the viewport, but could be off-screen.
   * @return Viewport containing at least src, possibly containing dst.
   */
  private static geo.BoundingBox viewportAround(mapmodel.GeoPoint src,
      mapmodel.GeoPoint dst) {
    // Points up to 10000 m apart both fit; for farther ones the box ends partway. Example: dst
    // 40000 m away gives fraction 0.25, a focal point 10000 m from src.
    final float OFFSCREEN_DISTANCE_METERS = 10000;
    float scale = (float) src.getUnitsPerMeter();
    float distanceMeters = src.distanceTo(dst) / scale;
    mapmodel.GeoPoint focalPoint = dst;
    // The negated <= also sends a NaN distance into the interpolation branch.
    if (!(distanceMeters <= OFFSCREEN_DISTANCE_METERS)) {
      focalPoint = src.interpolate(dst, OFFSCREEN_DISTANCE_METERS /
          distanceMeters);
    }
    return geo.BoundingBox.fromPoints(src, focalPoint);
  }

  /**
   * Add a viewport and route polyline to the bundle.
   * @param extras Bundle to be augmented with launch extras.
   * @param polyline Polyline to be launched.
   * @param viewport Currently interesting viewport.
   */
  private static void putViewportExtras(Bundle extras,
      geo.Polyline polyline,
      geo.BoundingBox viewport) {
    mapmodel.GeoPoint center = viewport.getCenter();
    extras.putInt("centerLatitude", center.getLatitudeE6());
    extras.putInt("centerLongitude", center.getLongitudeE6());
    // 0.017453292519943295 converts degrees to radians for Math.cos, and 57.29577951308232
    // converts radians to degrees; only the latitude span is scaled by the cosine.
    int latSpan = (int) (viewport.getHeight()
        * Math.cos(center.getLatitude() * 0.017453292519943295)
        * 5.8516723170686385e-09 * 57.29577951308232 * 1E06);
    int lonSpan = (int) (viewport.getWidth()
        * 5.8516723170686385e-09 * 57.29577951308232 * 1E06);
    // Pad the spans by 10%, with a minimum size.
    extras.putInt("latitudeSpan", Math.max(17986, (int) (latSpan * 1.1f)));
    // Example: a span of 20000 becomes 22000, while 10000 becomes 11000 and is raised to 17986.
    extras.putInt("longitudeSpan", Math.max(17986, (int) (lonSpan * 1.1f)));

    // Set whenever a viewport is written, with or without a polyline.
    extras.putBoolean("skipSearchWizardOnBack", true);

    if (polyline != null) {
      byte[] routePolyline = encodePolyline(polyline);
      // An encoding failure drops only the polyline; the viewport extras are already in the
      // bundle.
      if (routePolyline != null) {
        extras.putByteArray("routePolyline", routePolyline);
      }
    }
  }

  /**
   * Create an encoded polyline for the given Polyline.
   * @param polyline Polyline to be encoded.
   * @return byte[] polyline encoding of input.
   */
  static byte[] encodePolyline(geo.Polyline polyline) {
    ProtoBuf protoBuf = new ProtoBuf(com.google.wireless.googlenav.proto
        .j2me.PolylineProtoTypes.POLYLINE);
    final int PROTO_MAGIC = 2;
    protoBuf.setInt(1, PROTO_MAGIC);
    final int MAGIC_VALUE_FROM_CONTENT_PROVIDER = -1069504257;
    final int MAGIC_VALUE_FROM_CONTENT_PROVIDER2 = 5;
    ProtoBuf pointBuf = protoBuf.createGroup(3);
    pointBuf.setInt(5, MAGIC_VALUE_FROM_CONTENT_PROVIDER);
    pointBuf.setInt(4, MAGIC_VALUE_FROM_CONTENT_PROVIDER2);

    int size = polyline.getPointCount();

    // Each point is stored as big-endian latitude and longitude in E6.
    byte[] pointBytes = new byte[8 * size];
    int index = 0;
    // One GeoPoint is reused for every point rather than allocated per iteration.
    mapmodel.GeoPoint pt = new mapmodel.GeoPoint();
    for (int i = 0; i < size; i++) {
      polyline.getPoint(i, pt);
      int lat = pt.getLatitudeE6();
      int lng = pt.getLongitudeE6();
      // Example: latitude E6 37422000 is 0x023B03B0, stored as 02 3B 03 B0; negative values keep
      // their two's-complement bytes.
      pointBytes[index++] = (byte) (lat >> 24);
      pointBytes[index++] = (byte) (lat >> 16);
      pointBytes[index++] = (byte) (lat >> 8);
      pointBytes[index++] = (byte) (lat);
      pointBytes[index++] = (byte) (lng >> 24);
      pointBytes[index++] = (byte) (lng >> 16);
      pointBytes[index++] = (byte) (lng >> 8);
      pointBytes[index++] = (byte) (lng);
    }

    pointBuf.setBytes(6,pointBytes);

    byte[] routePolyline;
    protoBuf.setProtoBuf(3, pointBuf);
    // On a write failure (toByteArray reports the IOException as IllegalStateException) null is
    // returned, which putViewportExtras checks before storing.
    try {
      routePolyline = protoBuf.toByteArray();
    } catch (IllegalStateException ioe) {
      routePolyline = null;
    }
    return routePolyline;
  }
}
