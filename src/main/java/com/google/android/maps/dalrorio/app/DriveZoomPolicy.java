/*
 * Camera policy that picks the drive zoom from the road class of the current navigation fix.
 * Medium zoom is fixed at 15.
 */
package com.google.android.maps.dalrorio.app;

import android.location.Location;

import indoor.tiles.RouteSearcher;
import mapdata.LabelFeature;

import app.dalrorio.DalroRioLocation;

public class DriveZoomPolicy extends TrackingCameraPolicy {

  protected float currentZoom;

  public DriveZoomPolicy(ZoomTiltSetting zoomTiltSettingLowSpeed, ZoomTiltSetting zoomTiltSettingMediumSpeed, ZoomTiltSetting zoomTiltSettingHighSpeed, ZoomTiltSetting freeRoamZoomTiltSetting, RouteSearcher routeSearcher) {
    super(zoomTiltSettingLowSpeed, zoomTiltSettingMediumSpeed, zoomTiltSettingHighSpeed, freeRoamZoomTiltSetting, routeSearcher);
    // Until a road fix sets it, tunnel and off-road fixes return this starting zoom of 14.5.
    currentZoom = 14.5f;
  }

  @Override
  protected float getMediumZoom() {
    return 15.0f;
  }

  // Picks the zoom from the road class; keeps the last zoom in tunnels or off the road.
  @Override
  protected float getDefaultZoom(Location location) {
    // Any location that is not a DalroRioLocation resets the remembered zoom to 11.5.
    if (!(location instanceof DalroRioLocation)) {
      currentZoom = 11.5f;
      return currentZoom;
    } else {
      DalroRioLocation navLocation = (DalroRioLocation) location;
      LabelFeature rs = navLocation.getRouteConnection();
      if (navLocation.isOnRoad() && rs != null) {
        if (rs.isTunnel()) {
          return currentZoom;
        } else {
          int rc = rs.getRoadClass();
          // Road class 128 or higher gives 11.5, 80 to 127 gives 12.5, and anything below 80 gives
          // 14.5. For example, class 100 gives 12.5, and that value is kept for later tunnel
          // fixes.
          if (rc >= 128) {
            currentZoom = 11.5f;
          } else if (rc >= 80) {
            currentZoom = 12.5f;
          } else {
            currentZoom = 14.5f;
          }
          return currentZoom;
        }
      } else {
        return currentZoom;
      }
    }
  }
}
