/*
 * Sets a navigation camera whose zoom and tilt come from a few presets chosen by how far away the
 * next route point is and how fast the user moves. applyLocationState passes the next step through
 * chooseMode, which checks screen visibility by projecting through the inherited transformer set
 * up by ensureTransformer. Both mode and lastSpeed persist between calls, and the screen margins
 * and speed thresholds depend on the current mode, so the choice does not flicker at a boundary.
 * applyLocationHeading zooms out until sampled route points fit the view. applyLocation turns the
 * bearing toward the roads ahead on higher road classes.
 */
package com.google.android.maps.dalrorio.app;

import android.location.Location;

import com.google.android.maps.dalrorio.vector.CameraPosition;

import app.core.ParameterManager;
import mapmodel.GeoPoint;
import geo.LocationFix;
import geo.ViewBounds;
import geo.Polyline;
import mapdata.GeometryUtil;
import mapdata.LabelFeature;
import geo.RoutePath;
import app.dalrorio.DalroRioLocation;
import indoor.tiles.RouteSearcher;
import directions2.DirectionsStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera policy that pitches and zooms to the users current speed.
 *
 */
public class TrackingCameraPolicy extends VectorTransform {

  // See if the destination point is within a reasonable distance
  private static final float nearThreshold =
    (float) (1000.0 * GeoPoint.unitsPerMeter(0.0));
  /**
   * 3000 meters in route units at latitude 0; like nearThreshold, it is squared before it is
   * compared with squared distances.
   */
  private static final float farThreshold =
    (float) (3000.0 * GeoPoint.unitsPerMeter(0.0));

  // Fallback zoom/tilt for modes without a preset.
  static final ZoomTiltSetting defaultSetting = new ZoomTiltSetting(17.75f, 40);

  /**
   * Multiplying a natural logarithm by this gives log base 2.
   */
  private static final float log2Inverse = (float) (1.0 / Math.log(2.0));

  // Mode type--this is internal state of the policy.
  static final int ZOOMTILT_LOW = 1;
  /**
   * Any other mode number, such as the 5 used by applyRoute, falls to fallbackSetting in
   * settingFor.
   */
  static final int ZOOMTILT_MEDIUM = 2;
  static final int ZOOMTILT_HIGH = 3;
  static final int ZOOMTILT_OVERVIEW = 4;

  /**
   * Kept between calls; chooseMode and the visibility tests read it to apply their margins and
   * thresholds.
   */
  protected int mode = ZOOMTILT_MEDIUM; // Current preset zoom/tilt to use
  /**
   * -1 until a location reports a speed; chooseMode treats a negative speed as unknown.
   */
  private float lastSpeed = -1; // Last known speed

  protected ZoomTiltSetting mediumSpeedSetting;
  protected ZoomTiltSetting highSpeedSetting;
  protected ZoomTiltSetting lowSpeedSetting;
  protected ZoomTiltSetting overviewSetting;
  protected ZoomTiltSetting fallbackSetting;

  private final RouteSearcher roadSnapper;

  public TrackingCameraPolicy(ZoomTiltSetting medium, ZoomTiltSetting high,
      ZoomTiltSetting low, ZoomTiltSetting overview,
      RouteSearcher roadSnapper) {
    mediumSpeedSetting = medium;
    highSpeedSetting = high;
    lowSpeedSetting = low;
    overviewSetting = overview;
    fallbackSetting = defaultSetting;
    this.roadSnapper = roadSnapper;
  }

  @Override
  public CameraPosition applyLocationState(
      CameraPosition currentCameraPosition,
      Location location,
      LocationFix fix, DirectionsStep state,
      float lockDestination, int mapWidth, int mapHeight,
      float density) {
    int windowHeight = mapHeight;
    // Example: a primaryValue of 20 and a secondaryValue of 30 give 100, and with a height of 800
    // the target center is 1 - 100/800 = 0.875.
    int mapPaddingSum = 2 * (primaryValue + secondaryValue);

    float targetCenter =
      1.f - (float) mapPaddingSum / (float) windowHeight;

    // A point of type 1 is replaced by the point that follows it
    DirectionsStep routePoint =
        (state != null && state.getType() == 1) ?
            state.getNext() : state;

    // Remember the last known speed
    if (location.hasSpeed()) {
      // Fixes without a speed keep the last value, so a short gap in speed reports does not change
      // the mode.
      lastSpeed = location.getSpeed();
    }

    CameraPosition result;
    if (lockDestination >= 0) {
      // The locked value becomes the zoom, and its tilt is looked up from the presets; mode is
      // left unchanged.
      result = new CameraPosition(fix.getPosition(), lockDestination,
          zoomForSpeed(lockDestination), fix.getBearing(), targetCenter);
    } else {

      GeoPoint currentRouteTarget = routePoint == null
          ? null : routePoint.getLocation();

      // Stored so the next call's hysteresis sees the mode chosen now.
      mode = chooseMode(currentCameraPosition, fix.getPosition(), lastSpeed,
          currentRouteTarget, mapWidth, mapHeight, density);

      result = createZoomView(mode, fix.getPosition(), fix.getBearing(), targetCenter);
    }

    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CameraPosition applyRoute(CameraPosition cameraPosition,
      DirectionsStep nextSegmentStart, boolean firstPointOfSegment) {
    GeoPoint newStartPoint = nextSegmentStart.getLocation();

    if (firstPointOfSegment) {

      // The first point of a segment gets the overview preset, and later points get the fallback
      // preset; both use target center 0.
      return createZoomView(ZOOMTILT_OVERVIEW, newStartPoint,
          nextSegmentStart.getBearing(), 0);

    } else {

      // Mode 5 has no preset and uses the fallback zoom/tilt

      return createZoomView(5, newStartPoint,
          nextSegmentStart.getBearing(), 0);
    }
  }

  @Override
  public CameraPosition applyZoom(CameraPosition currentCameraPosition,
      float newBearing) {
    // Always uses the medium preset's tilt; the same object is returned when nothing differs.
    if ((currentCameraPosition.getBearing() != newBearing
        || currentCameraPosition.getTilt() != mediumSpeedSetting.tilt)) {
      return new CameraPosition(currentCameraPosition.getPosition(),
          currentCameraPosition.getZoom(), mediumSpeedSetting.tilt, newBearing,
          currentCameraPosition.getTargetCenter());
    } else {
      return currentCameraPosition;
    }
  }

  /**
   * Creates a new view point given then passed parameters.
   */
  private CameraPosition createZoomView(int zoomTiltMode, GeoPoint newPosition,
      float newBearing, float newTarget) {
    ZoomTiltSetting setting = settingFor(zoomTiltMode);
    return new CameraPosition(newPosition,
        setting.zoom, setting.tilt, newBearing, newTarget);
  }

  /**
   * Unknown modes get fallbackSetting, which the constructor sets to 17.75 zoom and 40 tilt.
   */
  private ZoomTiltSetting settingFor(int mode) {
    ZoomTiltSetting result;
    switch (mode) {
      case ZOOMTILT_HIGH:
        result = highSpeedSetting;
        break;
      case ZOOMTILT_LOW:
        result = lowSpeedSetting;
        break;
      case ZOOMTILT_MEDIUM:
        result = mediumSpeedSetting;
        break;
      case ZOOMTILT_OVERVIEW:
        result = overviewSetting;
        break;
      default:
        result = fallbackSetting;
        break;
    }
    return result;
  }

  private float zoomForSpeed(float lockDestination) {
    // Maps a zoom to a preset tilt. Example: high zoom 18 and medium zoom 17 turn a lock at 17.5
    // into the medium tilt, and a lock at 16 into the low tilt.
    if (lockDestination >= highSpeedSetting.zoom) {
      return highSpeedSetting.tilt;
    } else if (lockDestination >= mediumSpeedSetting.zoom) {
      return mediumSpeedSetting.tilt;
    } else {
      return lowSpeedSetting.tilt;
    }
  }

  int chooseMode(CameraPosition currentCameraPosition, GeoPoint currentPosition,
      float currentSpeed, GeoPoint currentRouteTarget, int mapWidth, int mapHeight,
      float density) {
    int result;
    // Tested in order: a visible target gives HIGH; an unknown speed or one above 100 keeps the
    // mode but steps HIGH down to MEDIUM; a route ahead gives LOW; anything else gives MEDIUM.
    if (isTargetVisible(currentCameraPosition, currentRouteTarget, mapWidth,
        mapHeight, density)) {
      result = ZOOMTILT_HIGH;
    } else if (currentSpeed < 0 || currentSpeed > 100) {
      result = mode == ZOOMTILT_HIGH
          ? ZOOMTILT_MEDIUM
          : mode;
    } else if (isRouteAhead(currentCameraPosition, currentSpeed,
        currentRouteTarget, mapWidth, mapHeight, density)) {
      result = ZOOMTILT_LOW;
    } else {
      result = ZOOMTILT_MEDIUM;
    }
    return result;
  }

  private boolean isTargetVisible(CameraPosition currentCameraPosition,
      GeoPoint currentRouteTarget, int mapWidth, int mapHeight,
      float density) {
    // Only a target within 1000 meters of the camera position, compared as squared distances, can
    // count as visible.
    if (currentRouteTarget != null
        && !(currentRouteTarget.distanceSquared(currentCameraPosition.getPosition())
            > nearThreshold
            * nearThreshold)) {

      // Projects with the HIGH preset at the current camera position, bearing and target center,
      // so the test asks whether the target would be on screen in HIGH.
      CameraPosition selectionCameraPosition = createZoomView(ZOOMTILT_HIGH,
          currentCameraPosition.getPosition(), currentCameraPosition.getBearing(),
          currentCameraPosition.getTargetCenter());
      ensureTransformer(selectionCameraPosition, mapWidth, mapHeight,
          density);

      // Entering HIGH needs a 20 percent margin at the left, right and top, while staying in HIGH
      // needs none. Example: on a 480-wide view, x must lie in (96, 384) to enter and in (0, 480)
      // to stay; the bottom never gets a margin.
      float edge = 0.19999999f;
      if (mode == ZOOMTILT_HIGH) {
        edge = 0.0f;
      }

      int[] coordinates = transformer.toScreen(currentRouteTarget);
      return coordinates[0] > edge * transformer.getWidth()
          && coordinates[0] < (1 - edge) * transformer.getWidth()
          && coordinates[1] < transformer.getHeight()
          && coordinates[1] > edge * transformer.getHeight();
    }
    return false;
  }

  private boolean isRouteAhead(CameraPosition currentCameraPosition, float currentSpeed,
      GeoPoint currentRouteTarget, int mapWidth, int mapHeight,
      float density) {
    // Leaving LOW takes a drop below 15, while entering it needs at least 20.
    if (currentSpeed < (mode == ZOOMTILT_LOW ? 15 : 20)) {
      return false;
    }

    // A missing target, or one more than 3000 meters away, always counts as ahead.
    if (currentRouteTarget == null || currentRouteTarget.distanceSquared(
        currentCameraPosition.getPosition()) > farThreshold * farThreshold) {
      return true;
    }

    CameraPosition selectionCameraPosition = createZoomView(ZOOMTILT_MEDIUM,
        currentCameraPosition.getPosition(), currentCameraPosition.getBearing(),
        currentCameraPosition.getTargetCenter());
    // Projects with the MEDIUM preset, so the test asks whether the target lies outside the medium
    // view.
    ensureTransformer(selectionCameraPosition, mapWidth, mapHeight, density);

    float edge = 0.19999999f;
    // Already in MEDIUM, the margin is 0, so only a target fully off screen counts as ahead.
    if (mode == ZOOMTILT_MEDIUM) {
      edge = 0.0f;
    }

    // The route is ahead when the target lies outside the medium view
    int[] coordinates = transformer.toScreen(currentRouteTarget);
    // The exact negation of the visibility test, with y at or below the bottom edge counting as
    // outside.
    return !(coordinates[0] > edge * transformer.getWidth()) ||
        !(coordinates[0] < (1 - edge) * transformer.getWidth()) ||
        coordinates[1] >= transformer.getHeight() ||
        !(coordinates[1] > edge * transformer.getHeight());
  }

  @Override
  public CameraPosition applyLocationHeading(CameraPosition currentCameraPosition,
      Location location,
      RoutePath path, int windowWidth, int windowHeight,
      float density) {
    if (path != null) {
      GeoPoint currentPosition = GeoPoint.fromLatLng(location.getLatitude(),
          location.getLongitude());
      // The last path point is the destination; the camera faces it from the current position.
      GeoPoint destination = path.getPoint(path.getPointCount() - 1);
      // Starts from the medium zoom and a 40 tilt so that the projection below can show which
      // points fall off screen.
      CameraPosition selectionCameraPosition = new CameraPosition(currentPosition,
          getMediumZoom(), 40,
          (float) GeoPoint.bearing(currentPosition, destination),
          1.f - (2.0f * (primaryValue + secondaryValue)
              / windowHeight));
      ensureTransformer(selectionCameraPosition, windowWidth, windowHeight,
          density);
      ViewBounds viewport = transformer.getViewBounds();

      // Begins with the destination's scale and then takes the largest scale of the sampled
      // points.
      float maxScaleFactor = computeZoomScale(destination, viewport,
          windowWidth, windowHeight, currentPosition);
      GeoPoint temp = new GeoPoint();
      // Samples about ten points. Example: 25 points give skip 2, so indices 0, 2, ..., 24 are
      // checked; fewer than 10 points give skip 1.
      int skip = path.getPointCount() / 10;
      if (skip == 0) {
        skip = 1;
      }

      for (int i = 0; i < path.getPointCount(); i += skip) {
        path.getPoint(i, temp);
        float distance = computeZoomScale(temp, viewport, windowWidth,
            windowHeight, currentPosition);
        maxScaleFactor = Math.max(maxScaleFactor, distance);
      }

      // Each doubling of the scale takes one zoom level away, then 0.4 more. Example: medium zoom
      // 17 and scale 4 give 17 - 2 - 0.4 = 14.6.
      float maxZoom =
          selectionCameraPosition.getZoom()
              - (float) Math.log(maxScaleFactor) * log2Inverse - 0.4f;

      return new CameraPosition(
          selectionCameraPosition.getPosition(),
          maxZoom,
          selectionCameraPosition.getTilt(),
          selectionCameraPosition.getBearing(),
          selectionCameraPosition.getTargetCenter());
    } else {
      return currentCameraPosition;
    }
  }

  /**
   * Returns the zoom value that we will zoom to for an overlay that
   * requires a zoom.
   */
  protected float getMediumZoom() {
    return mediumSpeedSetting.zoom;
  }

  private float computeZoomScale(GeoPoint point, ViewBounds viewport,
      int windowWidth, int windowHeight, GeoPoint currentPosition) {
    // Stays 1 for a point already inside the window.
    float maxScaleFactor = 1.f;
    int[] coordinates = transformer.toScreen(point);

    if (coordinates[0] < 0) {
      // The inverse of where the line from the current position to the point crosses the edge.
      // Example: a crossing halfway gives 2, which is one zoom level out.
      float distance = 1.f / (float) GeometryUtil.edgeIntersectionRatio(
          viewport.getBottomLeft(), viewport.getTopLeft(),
          currentPosition, point);
      maxScaleFactor = distance;
    } else if (coordinates[0] > windowWidth) {
      float distance = 1.f / (float) GeometryUtil.edgeIntersectionRatio(
          viewport.getBottomRight(), viewport.getTopRight(),
          currentPosition, point);
      maxScaleFactor = distance;
    }
    if (coordinates[1] < 0) {
      float distance = 1.f / (float) GeometryUtil.edgeIntersectionRatio(
          viewport.getTopRight(), viewport.getTopLeft(),
          currentPosition, point);
      // The vertical check keeps the larger of its factor and any horizontal one.
      maxScaleFactor = Math.max(maxScaleFactor, distance);
    } else if (coordinates[1] > windowHeight) {
      float distance = 1.f / (float) GeometryUtil.edgeIntersectionRatio(
          viewport.getBottomRight(), viewport.getBottomLeft(),
          currentPosition, point);
      maxScaleFactor = Math.max(maxScaleFactor, distance);
    }

    return maxScaleFactor;
  }

  @Override
  public CameraPosition applyLocation(CameraPosition currentCameraPosition,
      Location location, int windowWidth, int windowHeight, float density) {
    GeoPoint currentPosition = GeoPoint.fromLatLng(
        location.getLatitude(), location.getLongitude());
    // Same target center as applyLocationState: the padding sum is doubled and taken as a share of
    // the window height.
    float targetCenter = 1.f - (2.0f * (primaryValue + secondaryValue) / windowHeight);

    float defaultZoom = getDefaultZoom(location);

    // Unconditional cast; location must be an DalroRioLocation here.
    float defaultBearing = computeBearing((DalroRioLocation) location, defaultZoom,
        windowHeight);

    // The camera uses a fixed tilt of 40 at the default zoom.
    return new CameraPosition(currentPosition, defaultZoom, 40,
        defaultBearing, targetCenter);
  }

  float computeBearing(DalroRioLocation l, float zoomLevel,
      int windowHeight) {
    LabelFeature road = l.getRouteConnection();
    // Without a road, or on a road class below 80, the reported bearing is used unchanged.
    if (road == null || road.getRoadClass() < 80) {
      return l.getBearing();
    }
    GeoPoint pos = l.getRoutePoint();
    float bearing = l.getBearing();

    // find roads within required distance of current position
    // required distance is dependent on the zoom level
    // and the height of the window
    float roadLen = (float) (Math.pow(2, 30 - zoomLevel) *
        windowHeight / 256.0);
    // The snap distance, in meters, turned into route units at the road point's latitude.
    int gridSize = (int) (ParameterManager.getCurrent().getMaxSnapDistance()
        * GeoPoint.unitsPerMeter(pos.getLatitude()));
    List<LabelFeature> locations;
    if (roadSnapper != null) {
      // Without a snapper, only the current road's own endpoints are checked.
      locations = roadSnapper.walkAlong(road, l.getBearing(), roadLen, gridSize);
    } else {
      locations = new ArrayList<LabelFeature>();
      locations.add(road);
    }

    // look at the first and last point of each road and find the range of
    // angles between the current bearing and the directions to them
    GeoPoint secondPoint = new GeoPoint();
    // Both bounds start at 0, so a one-sided spread still moves the bearing. Example: only +40
    // turns it by 20, and -20 with +40 turns it by 10.
    float minAngle = 0;
    float maxAngle = 0;
    // Compared with squared distances, so endpoints within the snap distance of the road point are
    // skipped.
    float angleMinDistance = gridSize * gridSize;
    for (LabelFeature loc : locations) {
      Polyline points = loc.getGeometry();
      // The step of count - 1 visits only the first and last points of each road.
      for (int i = 0; i < points.getPointCount(); i += points.getPointCount() - 1) {
        points.getPoint(i, secondPoint);
        if (secondPoint.distanceSquared(pos) < angleMinDistance) {
          continue;
        }

        float pointBearing = (float) GeoPoint.bearing(pos, secondPoint);
        float angle = GeometryUtil.signedAngleDifference(bearing, pointBearing);
        // Endpoints more than 90 degrees off the bearing lie behind and are skipped; the rest are
        // clamped to plus or minus 60.
        if (Math.abs(angle) > 90) {
          continue;
        }
        // limit the maximum rotation
        angle = Math.max(-60, Math.min(60, angle));
        // Because min starts at or below 0 and max at or above 0, an angle can lower only one of
        // them.
        if (angle < minAngle) {
          minAngle = angle;
        } else if (angle > maxAngle) {
          maxAngle = angle;
        }
      }
    }
    // average the min and max angle ((maxAngle + minAngle) / 2)
    bearing = bearing + (maxAngle + minAngle) / 2;
    return bearing;
  }

  /**
   * Returns the default zoom level for the given location.
   */
  protected float getDefaultZoom(Location location) {
      // A fixed 14.5 that subclasses may override.
      return 14.5f;
  }
}
