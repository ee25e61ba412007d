/*
 * Camera animation that follows the tracker's latest fix with a fixed tilt of 60 and the bearing
 * from the navigation controller, keeping the zoom and target center from when it was created.
 * Each update replaces the stored position and returns the same instance. Its priority is always
 * 1, while FollowState uses 1 only when on the route.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.CameraAnimation;
import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.MapCamera;

class TiltedFollowState extends CameraAnimation {

  private final PositionTracker locationSource;
  private final NavigationController routeState;
  
  public TiltedFollowState(
      CameraPosition position, PositionTracker source, NavigationController state) {
    super(position);
    
    this.locationSource = source;
    this.routeState = state;
  }
  
  @Override
  public CameraAnimation updateCamera(MapCamera camera) {
    CameraPosition update = new CameraPosition(
        locationSource.getOutput().getPosition(), 
        position.getZoom(),
        60.0f,
        routeState.getBearing(),
        position.getTargetCenter());
    
    position = update;
    
    return this;
  }

  @Override
  public int getPriority() {
    return 1;
  }
}
