/*
 * Chooses and drives the map camera during guided navigation, turning route and location state
 * into animated camera moves. A table of camera policies is built once, keyed by camera type,
 * hybrid map mode and location mode. setCameraMode picks the active policy and pushes screen
 * margins into it. The follow, fit and turn methods then ask that policy for a target position and
 * pass it to the inherited animation calls. Map size, density and bottom margin are cached here
 * and feed both the policies and the bounding-box padding math. getRenderFlags advances the
 * position tracker and tells the registered overlays whether the map is moving.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.vector.CameraController;
import com.google.android.maps.dalrorio.vector.CameraAnimation;
import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.MapOverlay;
import com.google.android.maps.dalrorio.vector.MapMode;
import com.google.android.maps.dalrorio.vector.Material;
import directions2.DirectionsStep;
import directions2.RouteMatch;
import directions2.Trip;
import geo.BoundingBox;
import mapmodel.GeoPoint;
import geo.LocationFix;
import geo.RoutePath;
import geo.ViewBounds;
import util.Logger;
import app.dalrorio.DalroRioLocation;
import indoor.tiles.RouteSearcher;
import indoor.tiles.TileStoreRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Default controller for the map view during guided navigation.
 */
public class NavigationCameraController extends CameraController {
  private PositionTracker locationSource;
  /**
   * Maps each CameraConfigKey to its VectorTransform policy. It is filled once by
   * initCameraConfigs and only read after that.
   */
  private final HashMap cameraConfigs;
  /** Told on every frame whether the camera moves. */
  private final List overlays = new ArrayList();
  /**
   * The active policy. It is set in the constructor and replaced by setCameraMode, and it receives
   * the margins computed there and in setBottomMargin.
   */
  private VectorTransform cameraConfig;
  private int cameraType;
  private int bottomMargin;
  /**
   * True once the active policy has been given margins for the current size. Any change to the
   * size, the bottom margin or the policy resets it to false, so the next setCameraMode recomputes
   * the margins.
   */
  private boolean needsUpdate;

  private int mapWidth;
  private int mapHeight;
  private float screenDensity;

  public NavigationCameraController(Context context) {
    super(context);
    this.cameraConfigs = new HashMap();

    this.needsUpdate = false;

    initCameraConfigs();

    // Starts at camera type 2, non-hybrid, location mode 0, so a policy is available before the
    // first setCameraMode call.
    cameraType = 2;
    cameraConfig =
        (VectorTransform) (cameraConfigs.get(
            new CameraConfigKey(2, false, 0)));

    setDisplayDensity(1.5f);
  }

  /**
   * Fills the table with 18 entries: camera types 1, 2 and 3, each with and without hybrid mode,
   * for location modes 0, 2 and 3. Types 2 and 3 use the same fixed-zoom values and differ only in
   * the last constructor flag. Type 1 uses zoom and tilt pairs, with a tracking policy only for
   * location mode 2 and drive policies otherwise.
   */
  private void initCameraConfigs() {
    // Initialize different visual configurations, keyed by
    // <camera type, hybrid map mode, location mode>.
    cameraConfigs.put(
        new CameraConfigKey(
            3,
            false,
            0),

        new FixedZoomCameraPolicy(15.75f,
                                  16.5f,
                                  15.25f,
                                  true)
    );
    cameraConfigs.put(
        new CameraConfigKey(
            3,
            false,
            2),

        new FixedZoomCameraPolicy(16.75f,
                                  16.75f,
                                  15.5f,
                                  true)
    );
    cameraConfigs.put(
        new CameraConfigKey(
            3,
            false,
            3),

        new FixedZoomCameraPolicy(15.75f,
                                  16.5f,
                                  15.25f,
                                  true)
    );
    cameraConfigs.put(
        new CameraConfigKey(
            3,
            true,
            0),

        new FixedZoomCameraPolicy(16.75f,
                                  17.5f,
                                  16.25f,
                                  true)
    );
    cameraConfigs.put(
        new CameraConfigKey(
            3,
            true,
            2),

        new FixedZoomCameraPolicy(17.0f,
                                  18.25f,
                                  16.25f,
                                  true)
    );
    cameraConfigs.put(
        new CameraConfigKey(
            3,
            true,
            3),

        new FixedZoomCameraPolicy(16.75f,
                                  17.5f,
                                  16.25f,
                                  true)
    );
 
    // Non-hybrid modes
    cameraConfigs.put(
        new CameraConfigKey(
            2,
            false,
            0),

        new FixedZoomCameraPolicy(15.75f,
                                  16.5f,
                                  15.25f,
                                  false)
    );
    cameraConfigs.put(
        new CameraConfigKey(
            2,
            false,
            2),

        new FixedZoomCameraPolicy(16.75f,
                                  16.75f,
                                  15.5f,
                                  false)
    );
    cameraConfigs.put(
        new CameraConfigKey(
            2,
            false,
            3),

        new FixedZoomCameraPolicy(15.75f,
                                  16.5f,
                                  15.25f,
                                  false)
    );
    
    // Hybrid modes
    cameraConfigs.put(
        new CameraConfigKey(
            2,
            true,
            0),

        new FixedZoomCameraPolicy(16.75f,
                                  17.5f,
                                  16.25f,
                                  false)
    );
    cameraConfigs.put(
        new CameraConfigKey(
            2,
            true,
            2),
            
        new FixedZoomCameraPolicy(17.0f,
                                  18.25f,
                                  16.25f,
                                  false)
    );
    cameraConfigs.put(
        new CameraConfigKey(
            2,
            true,
            3),
            
        new FixedZoomCameraPolicy(16.75f,
                                  17.5f,
                                  16.25f,
                                  false)
    );

    // The route searcher stays null when no default tile store is registered. The same instance,
    // or null, is shared by all six type 1 policies.
    RouteSearcher routeSearcher = null;
    if (TileStoreRegistry.isRegistered(Material.DEFAULT)) {
      routeSearcher = new RouteSearcher(TileStoreRegistry.get(Material.DEFAULT));
    }

    cameraConfigs.put(
        new CameraConfigKey(
            1,
            false,
            0),

        new DriveZoomPolicy(
            new ZoomTiltSetting(16.75f, 65.0f),
            new ZoomTiltSetting(17.75f, 55.0f),
            new ZoomTiltSetting(15.5f, 65.0f),
            new ZoomTiltSetting(19.0f, 75.0f),
            routeSearcher)
    );

    cameraConfigs.put(
        new CameraConfigKey(
            1,
            true,
            0),

        new DriveZoomPolicy(
            new ZoomTiltSetting(17.0f, 65.0f),
            new ZoomTiltSetting(18.25f, 55.0f),
            new ZoomTiltSetting(15.5f, 65.0f),
            new ZoomTiltSetting(19.0f, 75.0f),
            routeSearcher)
    );

    cameraConfigs.put(
        new CameraConfigKey(
            1,
            false,
            2),

        new TrackingCameraPolicy(
            new ZoomTiltSetting(18.25f, 65.0f),
            new ZoomTiltSetting(18.25f, 55.0f),
            new ZoomTiltSetting(15.5f, 65.0f),
            new ZoomTiltSetting(20.0f, 75.0f),
            routeSearcher)
    );

    cameraConfigs.put(
        new CameraConfigKey(
            1,
            true,
            2),

        new TrackingCameraPolicy(
            new ZoomTiltSetting(18.5f, 65.0f),
            new ZoomTiltSetting(18.5f, 55.0f),
            new ZoomTiltSetting(15.5f, 65.0f),
            new ZoomTiltSetting(20.0f, 75.0f),
            routeSearcher)
    );

    cameraConfigs.put(
        new CameraConfigKey(
            1,
            false,
            3),

        new DriveZoomPolicy(
            new ZoomTiltSetting(16.75f, 65.0f),
            new ZoomTiltSetting(17.75f, 55.0f),
            new ZoomTiltSetting(15.5f, 65.0f),
            new ZoomTiltSetting(19.0f, 75.0f),
            routeSearcher)
    );

    cameraConfigs.put(
        new CameraConfigKey(
            1,
            true,
            3),

        new DriveZoomPolicy(
            new ZoomTiltSetting(17.0f, 65.0f),
            new ZoomTiltSetting(18.25f, 55.0f),
            new ZoomTiltSetting(15.5f, 65.0f),
            new ZoomTiltSetting(19.0f, 75.0f),
            routeSearcher)
    );
  }
  
  // HASHCODE/EQUALS
  
  @Override
  public int hashCode() {
    // Hashes only the camera type and the map size. describeDifferences also compares each of
    // these, so controllers that are equal always have the same hash.
    final int prime = 31;
    int result = 1;
    result = prime * result + cameraType;
    result = prime * result + mapHeight;
    result = prime * result + mapWidth;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
  
    // Equality means describeDifferences finds nothing, so it also compares density, bottom margin
    // and the current camera position.
    if (obj instanceof NavigationCameraController) {
      return describeDifferences((NavigationCameraController)obj).length() == 0;
    }
    
    return false;
  }
  
  // COMPARE METHODS
  
  public String describeDifferences(NavigationCameraController ctrl) {
    // Adds one newline-prefixed line for each field that differs. An empty result means the two
    // controllers match on all six checks.
    StringBuilder sb = new StringBuilder();
    
    if (mapWidth != ctrl.mapWidth) {
      sb.append("\nMapWidth: " + mapWidth + " vs " + ctrl.mapWidth);
    }
    if (mapHeight != ctrl.mapHeight) {
      sb.append("\nMapHeight: " + mapHeight + " vs " + ctrl.mapHeight);
    }
    if (screenDensity != ctrl.screenDensity) {
      sb.append("\nScreenDensity: " + screenDensity + " vs " + ctrl.screenDensity); 
    }
    if (bottomMargin != ctrl.bottomMargin) {
      sb.append("\nBottomMargin: " + bottomMargin + " vs " + ctrl.bottomMargin);
    }
    if (cameraType != ctrl.cameraType) {
      sb.append("\nCameraType: " + cameraType + " vs " + ctrl.cameraType);
    }
    if (!getPosition().equals(ctrl.getPosition())) {
      sb.append("\nCameraPosition: " + getPosition() + " vs " + ctrl.getPosition());
    }
    
    return sb.toString();
  }
  
  /**
   * Returns the view bounds for the current camera position and map size.
   * 
   * @return The view bounds matching the state of the controller.
   */
  public ViewBounds createCameraUpdate() {
    // Builds a temporary camera from the current position and the cached size and reads its view
    // bounds. The width and height stay 0 until setMapSize is called.
    return new MapCamera(getPosition(), mapWidth, mapHeight, screenDensity).getViewBounds();
  }
  
  /**
   * Creates a screen projection matching the current configuration of the 
   * controller.
   * 
   * @return The geo projection of the current screen
   */
  public GeoPoint createProjection() {
    // Returns the center point of a camera built the same way as in createCameraUpdate.
    return new MapCamera(getPosition(), mapWidth, mapHeight, screenDensity).getCenter();
  }
  
  public void setMapSize(int width, int height, float density) {
    mapWidth = width;
    mapHeight = height;
    screenDensity = density;
    // Margins must be recalculated on the next camera mode update.
    needsUpdate = false;
  }
  
  public void setBottomMargin(int margin) {
    bottomMargin = margin;
    // The new margin goes straight into the active policy as its primary value. The reset flag
    // makes the next setCameraMode push it again together with the secondary margin.
    cameraConfig.setPrimaryValue(margin);
    // Margins must be recalculated on the next camera mode update.
    needsUpdate = false;
  }
  
  public float computeZoom(float zoomLevel) {
    // Delegates to the inherited zoom animation with a fixed duration of 500, shorter than the 800
    // used by animateTo and the fit methods.
    return animateZoom(zoomLevel, 500);
  }
  
  public void animateTo(CameraAnimation point) {
    animateCamera(point, 800);
  }
  
  public void followNavigation(NavigationController rs, int duration) {
    float bearing;

    CameraPosition current = getPosition();
    
    // Without a current location the policy still applies its zoom, but with a bearing of 0.
    if (rs.getCurrentLocation() != null) {
      bearing = rs.getCurrentLocation().getBearing();
      animateCamera(cameraConfig.applyZoom(current, bearing), duration);
    } else {
      bearing = 0.0f;
      animateCamera(cameraConfig.applyZoom(current, bearing), duration);
    }    
  }
  
  public void followNavigation(NavigationController rs) {
    followNavigation(rs, 800);
  }
  
  public void animateToView(MapAnimation animation) {
    animateCamera(animation.getPosition(), 800);
  }
 
  
  /**
   * Recomputes the follow position from the navigation state and animates to a follow animation
   * that keeps re-centering on the tracker. alwaysNorth or camera type 2 selects the flat
   * FollowState; any other case uses the tilted one.
   */
  public void updateCamera(
      NavigationController rs, float speedScalar, boolean alwaysNorth) {
    DalroRioLocation current;
    
    /*
     * Update the camera only with a valid location and a known map size.
     */
    if (rs.getCurrentLocation() == null ||
        mapWidth == 0 || mapHeight == 0) {
      return;
    }

    current = rs.getCurrentLocation();
    
    CameraPosition pos = getPosition();
    
    // setLocationSource must have been called before this point. A missing or invalid fix leaves
    // the camera where it is.
    LocationFix loc = locationSource.getOutput();
    if (loc == null || !loc.isValid()) {
      return;
    }
    
    // The policy combines the current camera, the location, the route state, the tracker fix and
    // the speed. The clamps below are the only later adjustments.
    pos = cameraConfig.applyLocationState(
        pos, current, loc, rs.getRouteState(), 
        speedScalar, mapWidth, mapHeight, screenDensity);
    
    // speedScalar must be exactly -1 to enable the clamps. Any other value, or camera type 1,
    // skips both of them.
    boolean allowZoomOut = (cameraType != 1 &&
                            speedScalar == -1f);
    
    if (allowZoomOut) {
      // When the location is not ready yet but has an accuracy, zoom is capped at 15 and the view
      // is kept wide enough for the accuracy circle. For example, a 20 m accuracy gives a limit of
      // 1.1 × 20 = 22 m, converted to map units at the current latitude.
      if (!rs.isLocationReady() && current.hasAccuracy()) {
        // Cap the zoom level at 15
        if (pos.getZoom() > 15.0f) {
          pos = new CameraPosition(pos.getPosition(), 15.0f, pos.getTilt(),
                                   pos.getBearing(), pos.getTargetCenter());
        }
        
        float squeeze = 1.1f;
        float minDistance = squeeze * current.getAccuracy() * (float)GeoPoint.unitsPerMeter(current.getLatitude());
        pos = cameraConfig.clampToLimit(pos, minDistance, mapWidth, mapHeight,
                                          screenDensity);
      }
     
      // The snap distance to the route, or 0 when there is no match, is multiplied by 1.5. A snap
      // distance of 10 gives a limit of 15.
      float minDistance = 0.0f;
      
      RouteMatch match = current.getSnapTarget();
      if (match != null) {
        minDistance = (float)match.getDistance();
      }
  
      float squeeze = 1.5f;
      pos = cameraConfig.clampToLimit(pos, squeeze * minDistance,
                                        mapWidth, mapHeight,
                                        screenDensity);
    }
    
    CameraAnimation update = null;
    
    if (!alwaysNorth && cameraType != 2) {
      update = new TiltedFollowState(pos, locationSource, rs);
    } else {
      update = new FollowState(pos, locationSource);
    }
    
    // Uses a duration of 500, the same as the location follow methods.
    animateCamera(update, 500);
  }

  /**
   * Like followLocation, but the policy can orient the camera by the route path. Nothing happens
   * until a map size is known, or when the location is null.
   */
  public void followLocationOnRoute(Location location, RoutePath path) {
    if (mapWidth == 0 ||
        mapHeight == 0 || location == null) {
      return;
    }
    
    CameraPosition current = getPosition();
    
    animateCamera(cameraConfig.applyLocationHeading(
        current, location, path, mapWidth, mapHeight, screenDensity), 500);
  }
  
  public void followLocation(Location location) {
    if (mapWidth == 0 ||
        mapHeight == 0 || location == null) {
      return;
    }
    
    CameraPosition current = getPosition();
    
    animateCamera(cameraConfig.applyLocation(
        current, location, mapWidth, mapHeight, screenDensity), 500);
  }
  
  public void fitRouteBounds(NavigationController rs) {
    if (mapWidth == 0 || mapHeight == 0) {
      return;
    }
    
    // A missing or empty step list leaves the camera unchanged. Otherwise the route box is the
    // union of the polyline boxes of all legs.
    if (rs.getAllSteps() == null || rs.getAllSteps().length == 0) {
      return;
    }
    
    Trip[] legs = rs.getAllSteps();
    BoundingBox routeBounds = legs[0].getPolyline().getBoundingBox();
    for (int i = 1; i < legs.length; i++) {
      routeBounds =
          routeBounds.union(legs[i].getPolyline().getBoundingBox());
    }

    fitToBounds(rs, routeBounds);
  }
  
  public void fitRouteToView(NavigationController rs) {
    if (mapWidth == 0 || mapHeight == 0 ||
        rs.getCurrentStep() == null) { 
      return;
    }
    
    BoundingBox routeBounds = null;
    
    // A non-null path from getPointAtFraction(-1.0f) is used first. The current step's own
    // polyline box is the fallback.
    RoutePath locationToNextTurn =
        rs.getPointAtFraction(-1.0f);
    if (locationToNextTurn != null) {
      routeBounds = locationToNextTurn.getBounds();
    } else {
      routeBounds = rs.getCurrentStep().getPolyline().getBoundingBox();
    }
    
    fitToBounds(rs, routeBounds);
  }
  
  /**
   * An animated call uses a duration of 800, and a non-animated call passes a duration of 0.
   */
  public void followTurn(DirectionsStep step, boolean animated, boolean preview) {
    if (mapWidth == 0 || mapHeight == 0) {
      return;
    }
    
    CameraPosition current = getPosition();
    
    animateCamera(
        cameraConfig.applyRoute(current, step, preview),
        (animated ? 800 : 0));
  }
  
  public void setCameraMode(int camera, MapMode mode, int locationMode) {
    cameraType = camera;

    // The map mode only matters as hybrid versus everything else.
    CameraConfigKey key = new CameraConfigKey(
        cameraType, 
        (mode == MapMode.HYBRID), 
        locationMode);
    
    // The policies are compared by reference. Selecting the same policy again keeps needsUpdate,
    // so repeated calls with unchanged state skip the resource reads.
    VectorTransform vectorTransform =
        (VectorTransform)(cameraConfigs.get(key));
    
    /*
     * Recalculate margins only if the camera config changes or the map size
     * or bottom margin changed.
     */
    if (vectorTransform != cameraConfig) {
      cameraConfig = vectorTransform;
      needsUpdate = false;
    }
    
    if (!needsUpdate) {
      int drivingPct = 0;
      int walkingPct = 0;
      
      // A missing resource is logged and leaves that percentage at 0, which gives a secondary
      // margin of 0.
      try {
        walkingPct = context.getResources().getInteger(
                        R.integer.da_mylocation_chevron_margin_walking_percent);
      } catch (Resources.NotFoundException e) {
        Logger.logException("Failed to load chevron walking margin resource.", e);
        Logger.logError("NavigationMapController", "Failed to load da_mylocation_chevron_margin_walking_percent resource");
      }
      
      try {
        drivingPct = context.getResources().getInteger(
                        R.integer.da_mylocation_chevron_margin_percent);
      } catch (Resources.NotFoundException e) {
        Logger.logException("Failed to load chevron driving margin resource.", e);
        Logger.logError("NavigationMapController", "Failed to load da_mylocation_chevron_margin_percent resource");
      }
      
      // A percentage of the map height. Location mode 2 uses the walking value and every other
      // mode uses the driving value. For example, 30 percent of a 1000 px map gives 300.
      int locationModeMargin = 
          (int) ((locationMode == 2 ? 
                    walkingPct : drivingPct) / 100.0f * mapHeight);
    
      // Both margins are pushed here, so a newly selected policy also gets the current bottom
      // margin.
      cameraConfig.setSecondaryValue(locationModeMargin);
      cameraConfig.setPrimaryValue(bottomMargin);

      needsUpdate = true;
    }
  }
  
  /**
   * The order matters. The last-step inset and the location box widen the route box first, and the
   * default screen insets are then computed from that final box.
   */
  private void fitToBounds(NavigationController rs, BoundingBox bounds) {
    if (rs.getLastRouteStep() != null) {
      bounds = applyBottomInset(bounds, rs.getLastRouteStep().getPoint());
    }

    if (rs.getCurrentLocation() != null) {
      bounds = includeLocation(bounds, rs.getCurrentLocation());
    }

    bounds = computeDefaultInsets(bounds);
    animateToBounds(bounds, mapWidth, mapHeight, screenDensity, 800);
  }

  /**
   * Pads the box so the final step point stays clear of the screen edges. It passes the bottom
   * side margin, bottom top margin, maneuver icon width and turn text margin as the left, top,
   * right and bottom arguments of applyMapInsets.
   */
  private BoundingBox applyBottomInset(BoundingBox bbox, geo.GeoPoint lastStep) {
    if (lastStep != null) {
      GeoPoint point = GeoPoint.fromFix(lastStep);

      int maneuverWidth = context.getResources().getDimensionPixelOffset(
          R.dimen.da_maneuver_icon_width);
      int maneuverMargin = context.getResources().getDimensionPixelOffset(
          R.dimen.da_turn_text_margin);

      bbox = applyMapInsets(
          bbox,
          point,
          context.getResources().getDimensionPixelOffset(
              R.dimen.da_bottom_side_margin),
          context.getResources().getDimensionPixelOffset(
              R.dimen.da_bottom_top_margin),
          maneuverWidth,
          maneuverMargin);
    }
    return bbox;
  }

  /**
   * Returns the union of the box with a box centered on the location whose radius is the accuracy
   * in map units at that latitude. For example, a 25 m accuracy gives a radius of 25 ×
   * unitsPerMeter.
   */
  private BoundingBox includeLocation(BoundingBox bbox, Location myLocation) {
    // If there's no myLocation, don't union it into the bbox
    if(myLocation != null) {
      // Create a bounding box around the current myLocation with a radius of the accuracy
      return bbox.union(BoundingBox.fromCenter(
        GeoPoint.fromLatLng(myLocation.getLatitude(), myLocation.getLongitude()),
        (int)(myLocation.getAccuracy()*GeoPoint.unitsPerMeter(myLocation.getLatitude()))));
    }
    return bbox;
  }

  /**
   * Increases the insets so that the point of interest is not covered by the
   * screen margins given, assuming the current map width and height.
   *
   * @return The adjusted bounding box.
   */
  BoundingBox applyMapInsets(
      BoundingBox bbox,
      GeoPoint point,
      int left,
      int top,
      int right,
      int bottom) {

    // Calculate the [0..1] float of the point's position within the bounding
    // box.
    GeoPoint topLeftSpan = point.subtract(bbox.getNorthWest());
    // The point's fraction of the box measured from the north-west corner. A point a quarter of
    // the way across gives 0.25, which is xPx 250 on a 1000 px wide map.
    float xPercent = topLeftSpan.getX() / (float) bbox.getWidth();
    float yPercent = topLeftSpan.getY() / (float) bbox.getHeight();

    // Calculate the point's position within the screen.
    float xPx = xPercent * mapWidth;
    float yPx = yPercent * mapHeight;

    float leftInsets = 0; // insets to be added to the left side of the bbox.
    float rightInsets = 0; // insets to be added to the right side of the bbox.
    float topInsets = 0; // insets to be added to the top side of the bbox.
    float bottomInsets = 0; // insets to be added to the bottom side of the
                            // bbox.

    // If the point is within `right` pixels of the left edge, pad the left
    // side of the bbox.
    if (xPx < right) {
      // The right argument acts as the minimum gap from the left edge. With right 100 and xPx 40,
      // the left inset is 60 px.
      leftInsets = right - xPx;
    }

    // If the point is within `left - right` pixels of the right edge, pad the
    // right side of the bbox.
    if ((mapWidth - xPx) < (left - right)) {
      // The right-edge check uses left minus right as its gap. With left 120 and right 100, a
      // point 5 px from the edge adds 120 − 100 − 5 = 15 px.
      rightInsets = left - right - (mapWidth - xPx);
    }

    // If the point is within `bottom` pixels of the bottom edge, pad the top
    // side of the bbox.
    if ((mapHeight - yPx) < bottom) {
      // Being close to the bottom edge pads the top inset. Being within top minus bottom of the
      // top edge pads the bottom inset below.
      topInsets = bottom - (mapHeight - yPx);
    }

    // If the point is within `top - bottom` pixels of the top edge, pad the
    // bottom side of the bbox.
    if (yPx < top - bottom) {
      bottomInsets = top - bottom - yPx;
    }

    // applyPaddingBounds converts these pixel insets into map units.
    return applyPaddingBounds(
        bbox,
        leftInsets, // left
        rightInsets, // right
        topInsets, // top
        bottomInsets // bottom
    );
  }

  /**
   * Reserves screen space for the fixed controls and the overview column. The vertical reserve is
   * the controls height minus the overview container height, and the column width is estimated as
   * three separator widths.
   */
  private BoundingBox computeDefaultInsets(BoundingBox bbox) {
    int rawFixedSides = 0;
    int rawFixedVertical;
    
    int unscaledSideMargin =
        context.getResources().getDimensionPixelOffset(
            R.dimen.da_side_margin);
    
    // Calculate the height taken by the controls
    rawFixedVertical = context.getResources().getDimensionPixelOffset(
        R.dimen.da_controls_height);
    rawFixedVertical -= context.getResources().getDimensionPixelOffset(
        R.dimen.da_route_overview_container_height);
    
    int unscaledSeperatorWidth =
        context.getResources().getDimensionPixelOffset(
            R.dimen.da_route_overview_container_child_padding);
    
    // Estimate the width taken by the overview column
    int columnWidth = unscaledSeperatorWidth * 3;

    // The usable size in pixels, floored at 1 so the ratio test below never divides by zero or a
    // negative size. For example, width 1080, side margin 16 and separator 8 give 1080 − 32 − 8 −
    // 24 = 1016.
    int unscaledPreferredWidth =
        Math.max(1, (mapWidth - 2 * unscaledSideMargin) - unscaledSeperatorWidth - columnWidth);
    int unscaledPreferredHeight =
        Math.max(1, (mapHeight - 2 * unscaledSideMargin) - rawFixedVertical);

    // Choose the inset layout by the side the route fills more.
    int bottomExtraMargin;

    // If the route fills relatively more of the usable width than of the height, space is taken at
    // the bottom and the left separator is dropped. Otherwise the estimated column is reserved on
    // the right.
    if (bbox.getWidth() / unscaledPreferredWidth
        > bbox.getHeight() / unscaledPreferredHeight) {
      bottomExtraMargin =
          context.getResources().getDimensionPixelOffset(
              R.dimen.da_route_overview_column_container_width);
      unscaledSeperatorWidth = 0;
    } else {
      rawFixedSides = columnWidth;
      bottomExtraMargin = 0;
    }
    
    return applyInsets(
        bbox,
        unscaledSeperatorWidth + unscaledSideMargin,   // Left side
        rawFixedSides + unscaledSideMargin,            // Right side
        rawFixedVertical + unscaledSideMargin,         // Top
        unscaledSideMargin + bottomExtraMargin);       // Bottom
  }

  private BoundingBox applyInsets(
      BoundingBox bbox,
      int left,
      int right,
      int top,
      int bottom) {
    return applyPaddingBounds(bbox, left, right, top, bottom);
  }

  /**
   * Grows the box so that, when it is fitted into the map minus the given pixel paddings, those
   * paddings stay free. Each padding is scaled by the box size over the remaining pixels. For
   * example, a 1000 unit wide box on a 500 px map with 50 px on each side leaves 400 px, which is
   * 2.5 units per pixel, so 125 units are added on each side.
   */
  private BoundingBox applyPaddingBounds(
      BoundingBox bbox,
      float left,
      float right,
      float top,
      float bottom) {
    int extraDx =
        (int) (bbox.getWidth() / (mapWidth - left - right) * left);
    int extraDy =
        (int) (bbox.getWidth() / (mapWidth - left - right) * right);
    int extraDu =
        (int) (bbox.getHeight() / (mapHeight - top - bottom) * top);
    int extraDv =
        (int) (bbox.getHeight() / (mapHeight - top - bottom) * bottom);

    // The north-west corner moves out by the left and top amounts using subtract, and the
    // south-east corner moves out by the right and bottom amounts using add.
    GeoPoint northWest =
        bbox.getNorthWest().subtract(new GeoPoint(extraDx, extraDu));
    GeoPoint southEast =
        bbox.getSouthEast().add(new GeoPoint(extraDy, extraDv));

    return new BoundingBox(northWest, southEast);
  }
  
  public void addOverlay(MapOverlay overlay) {
    // Uses the same lock as getRenderFlags, so an addition cannot interleave with the iteration
    // there.
    synchronized (overlays) {
      overlays.add(overlay);
    }
  }

  public void setLocationSource(PositionTracker tracker) {
    this.locationSource = tracker;
  }
  
  @Override
  public CameraPosition getCurrentPoint() {
    return null;
  }
  
  /**
   * Advances the tracker first and starts from its flags, then ORs in the inherited flags, then
   * tells each overlay whether the camera is moving. Without a tracker, only the inherited flags
   * are returned.
   */
  @Override
  public int getRenderFlags(MapCamera camera) {
    int flags = 0;
    
    if (locationSource != null) {
      flags = locationSource.advance();
    }
    
    flags |= super.getRenderFlags(camera);

    boolean moving = isMoving();
    synchronized (overlays) {
      for (int i = 0; i < overlays.size(); i++) {
        ((MapOverlay) overlays.get(i)).setMapMoving(moving);
      }
    }
    
    return flags; 
  }
}
