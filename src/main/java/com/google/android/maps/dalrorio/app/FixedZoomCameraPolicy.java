/*
 * Sets the map camera from a small set of fixed zoom levels with tilt always 0, and with bearing 0
 * unless rotation is enabled. While following directions, the zoom is chosen from the on-screen
 * pixel distance between the current fix and the next step, and is remembered for calls made
 * without a step. A route overview frames the route's bounds plus the current location. The plain
 * location view picks its zoom from the road class of the location.
 */
package com.google.android.maps.dalrorio.app;

import android.location.Location;

import com.google.android.maps.dalrorio.vector.CameraPosition;

import geo.BoundingBox;
import mapmodel.GeoPoint;
import geo.LocationFix;
import geo.RoutePath;
import app.dalrorio.DalroRioLocation;
import directions2.DirectionsStep;

/**
 * Camera policy that picks one of a few fixed zoom levels and keeps the
 * map untilted.
 *
 */
public class FixedZoomCameraPolicy extends VectorTransform {

  /**
   * Multiplying a natural logarithm by this gives log base 2.
   */
  private static final float inverseLog2 = (float) (1 / Math.log(2));

  private final float[] zoomLevels;
  private float currentZoom;
  private final boolean rotationEnabled;

  public FixedZoomCameraPolicy(float initialZoom, float closeZoom, float farZoom,
                               boolean rotationEnabled) {
    // Ordered close, initial, far; zoomLevelFor tests them in this order and uses the last one as
    // the fallback.
    zoomLevels = new float[] {closeZoom, initialZoom, farZoom};
    currentZoom = initialZoom;
    this.rotationEnabled = rotationEnabled;
  }

  @Override
  public CameraPosition applyLocationState(
      CameraPosition currentCameraPosition,
      Location location,
      LocationFix fix, DirectionsStep state,
      float lockDestination, int mapWidth, int mapHeight,
      float density) {

    float newZoom;
    // A non-negative lockDestination is used directly as the zoom and leaves currentZoom
    // unchanged.
    if (lockDestination >= 0) {
      newZoom = lockDestination;
    } else {
      if (state != null) {
        // The smaller of the map width and the height left after subtracting the inherited
        // primaryValue twice.
        int mapWindowDimension = Math.min(mapWidth,
            mapHeight - (primaryValue * 2));

        // choose a fixed zoom level based on the steps.
        newZoom = zoomLevelFor(fix.getPosition(), state.getLocation(), mapWindowDimension,
            density);
        // Remembered so that later calls without a step keep this zoom.
        currentZoom = newZoom;
      } else {
        newZoom = currentZoom;
      }
    }
    float newBearing = rotationEnabled ? fix.getBearing() : 0.0f;
    // The camera centers on the fix; tilt and target center are both 0.
    return new CameraPosition(fix.getPosition(), newZoom, 0, newBearing, 0.f);
  }

  private float zoomLevelFor(GeoPoint start, GeoPoint end, int pixelWidth,
      float density) {
    // Compute zoom level based on pixels separation of next point
    // from current location.
    float pixelLossCoefficient = 0.5f;
    float dist = start.distanceTo(end);
    // Zoom at which the start-to-end distance spans half of pixelWidth, minus a 0.2 margin.
    // Example: if 256 * dist * density / (0.5 * pixelWidth) is 2^14, maxDiff is 30 - 14 - 0.2 =
    // 15.8.
    float maxDiff = 30 - ((float) Math.log(256 * dist * density
        / (pixelLossCoefficient * pixelWidth))
        * inverseLog2) - 0.2f;

    // Choose smallest available zoom level that is
    // no farther away than the value computed.
    for (int i = 0; i < zoomLevels.length - 1; i++) {
      // Example: with levels {17, 15, 13} and maxDiff 15.8, 17 fails and 15 is returned; below 15,
      // the far level 13 is returned without a test.
      if (maxDiff >= zoomLevels[i]) {
        return zoomLevels[i];
      }
    }
    return zoomLevels[zoomLevels.length - 1];
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CameraPosition applyRoute(CameraPosition cameraPosition,
      DirectionsStep nextSegmentStart, boolean firstPointOfSegment) {
    GeoPoint newStartPoint = nextSegmentStart.getLocation();
    float newBearing = rotationEnabled ? nextSegmentStart.getBearing() : 0.0f;

    // Route preview always uses zoom 16.25 and no tilt, whatever firstPointOfSegment is.
    return new CameraPosition(newStartPoint, 16.25f, 0.0f, newBearing, 0.f);
  }

  @Override
  public CameraPosition applyZoom(CameraPosition currentCameraPosition,
      float newBearing) {
    if (!rotationEnabled) newBearing = 0.0f;
    // The same object is returned when the bearing already matches and the tilt is already 0.
    if ((currentCameraPosition.getBearing() != newBearing
        || currentCameraPosition.getTilt() != 0.0f)) {
      return new CameraPosition(currentCameraPosition.getPosition(),
          currentCameraPosition.getZoom(), 0.0f, newBearing,
          currentCameraPosition.getTargetCenter());
    } else {
      return currentCameraPosition;
    }
  }

  @Override
  public CameraPosition applyLocationHeading(CameraPosition currentCameraPosition,
      Location location,
      RoutePath path, int windowWidth, int windowHeight,
      float density) {
    if (path != null) {
      BoundingBox bbox = path.getBounds();
      // The box grows to include the current location, so the user stays in view with the route.
      bbox = BoundingBox.fromPoints(new GeoPoint[] { bbox.getMin(),
          bbox.getMax(),
          GeoPoint.fromLatLng(location.getLatitude(), location.getLongitude()) });
      // Fits the larger of the width and height ratios into 80 percent of the window, then clamps
      // the zoom to the range 8 to 15. Example: a ratio of 2^15 * 0.8 gives 30 - 15 - 0.2 = 14.8.
      float zoom = Math.max(8.0f, Math.min(15.0f,
          30.0f - (float) Math.log(Math.max(bbox.getWidth() * 256.0f * density
          / windowWidth, bbox.getHeight() * 256.0f * density / windowHeight)
          / 0.8f)
          * inverseLog2 - 0.2f));
      // Centered on the box, with bearing 0 even when rotation is enabled.
      return new CameraPosition(bbox.getCenter(), zoom, 0, 0, 0.f);
    } else {
      return currentCameraPosition;
    }
  }

  @Override
  public CameraPosition applyLocation(CameraPosition currentCameraPosition,
      Location location, int windowWidth, int windowHeight, float density) {
    GeoPoint currentPosition = GeoPoint.fromLatLng(location.getLatitude(),
        location.getLongitude());

    float defaultZoom = zoomForLocation(location);

    return new CameraPosition(currentPosition, defaultZoom, 0, 0, 0.f);
  }

  /**
   * Determines the default zoom level for the given {@code Location}.
   */
  private static float zoomForLocation(Location location) {
    // Default for a plain Location and for a road class above 80.
    float zoom = 11.5f;

    if (location instanceof DalroRioLocation) {
      DalroRioLocation extendedLocation = (DalroRioLocation) location;
      if (extendedLocation.isOnRoad() && extendedLocation.getRouteConnection() != null) {
        int ttype = extendedLocation.getRouteConnection().getRoadClass();
        // Road class 48 or less gives 14.5, 49 to 80 gives 12.5, and anything higher keeps 11.5.
        if (ttype <= 48) {
          zoom = 14.5f;
        } else if (ttype <= 80) {
          zoom = 12.5f;
        }
      } else {
        // Reached when the location is off road, or on road without a route connection.
        zoom = 14.5f;
      }
    }

    return zoom;
  }
}
