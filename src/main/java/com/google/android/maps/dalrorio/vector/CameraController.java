package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

/**
 * Moves the map's camera.
 */
public class CameraController {

  /**
   * The position that moves the camera by dx, dy screen pixels: the ground
   * point shown at the middle of the screen moves to where the point dx, dy
   * away from it was. Zoom, tilt and bearing stay.
   */
  public static CameraPosition pan(CameraPosition position, MapCamera camera, float dx,
      float dy) {
    float x = camera.getWidth() / 2f;
    float y = camera.getHeight() / 2f;
    GeoPoint from = camera.unproject(x, y);
    GeoPoint to = camera.unproject(x + dx, y + dy);
    GeoPoint target = position.getPosition();
    GeoPoint moved = new GeoPoint(target.getX() + to.getX() - from.getX(),
        target.getY() + to.getY() - from.getY(), target.getZ());
    return new CameraPosition(moved, position.getZoom(), position.getTilt(),
        position.getBearing(), position.getTargetCenter());
  }
}
