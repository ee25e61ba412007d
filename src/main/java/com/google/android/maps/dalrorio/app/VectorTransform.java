/*
 * Base for camera transforms: subclasses compute new CameraPositions from location, route and zoom
 * input. clampToLimit caps the zoom using a MapCamera that is kept here and synced to the latest
 * position and viewport before each use.
 */
package com.google.android.maps.dalrorio.app;

import android.location.Location;

import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.MapCamera;

import directions2.DirectionsStep;
import geo.LocationFix;
import geo.RoutePath;

public abstract class VectorTransform {
  /**
   * Scales the limit handed to maxZoom in clampToLimit, so a limit of 50 becomes 100.
   */
  private static final float SCREEN_DENSITY_SCALE_FACTOR = 2f;

  protected MapCamera transformer;
  protected int primaryValue;
  protected int secondaryValue;

  public abstract CameraPosition applyLocation(CameraPosition source, Location location, int width,
      int height, float mapContentYOffset);
  public abstract CameraPosition applyLocationState(CameraPosition source, Location location, 
      LocationFix locationFix, DirectionsStep targetPoint, float mapContentYOffset, int width,
      int height, float density);
  public abstract CameraPosition applyLocationHeading(CameraPosition source, Location location,
      RoutePath routePath, int width, int height, float density);
  public abstract CameraPosition applyRoute(CameraPosition source, DirectionsStep routePoint,
      boolean autoZoomEnabled);

  public abstract CameraPosition applyZoom(CameraPosition source, float deltaZoom);

  public CameraPosition clampToLimit(CameraPosition source, float globalZoomLimit, int width,
      int height, float density) {
    // A limit of zero or less turns clamping off and returns source untouched, without building
    // the camera.
    if (globalZoomLimit <= 0f) {
      return source;
    }
    ensureTransformer(source, width, height, density);
    // The smaller side is passed, so a 480 by 800 view gives 480 in either orientation.
    int minDimension = Math.min(width, height);
    float maxZoom = transformer.maxZoom(
        SCREEN_DENSITY_SCALE_FACTOR * globalZoomLimit, minDimension);
    // Only a zoom above the cap is replaced. The new object keeps the position, tilt, bearing and
    // target center, and source itself is left unchanged.
    if (source.getZoom() > maxZoom) {
      CameraPosition zoomedSource =
          new CameraPosition(source.getPosition(),
              maxZoom, source.getTilt(), source.getBearing(), source.getTargetCenter());
      return zoomedSource;
    }
    return source;
  }

  protected void ensureTransformer(CameraPosition source, int width, int height, float density) {
    // The camera is built once and then reused. Its viewport is reset only when size or density
    // changes, but its position is updated on every call.
    if (transformer == null) {
      transformer = new MapCamera(source, width, height, density);
    } else {
      if ((width != transformer.getWidth()) || (height != transformer.getHeight())
          || (density != transformer.getDensity())) {
        transformer.setViewport(width, height, density);
      }
      transformer.setPosition(source);
    }
  }
  
 public void setPrimaryValue(int value) {
    this.primaryValue = value;
  }
  
  public void setSecondaryValue(int value) {
    this.secondaryValue = value;
  }
}
