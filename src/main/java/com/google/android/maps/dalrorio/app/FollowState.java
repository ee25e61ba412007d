/*
 * Camera animation that keeps the camera on the position tracker's latest fix while keeping the
 * zoom, tilt, bearing and target center it was created with. Each updateCamera call replaces the
 * stored position and returns the same instance, so the animation keeps running.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.CameraAnimation;
import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.MapCamera;

class FollowState extends CameraAnimation {

  private final PositionTracker locationSource;
  
  public FollowState(CameraPosition position, PositionTracker source) {
    super(position);
    this.locationSource = source;
  }
  
  @Override
  public CameraAnimation updateCamera(MapCamera camera) {
    // The tracker output must be non-null whenever the camera updates. Only the position part of
    // the camera changes here.
    CameraPosition update = new CameraPosition(
        locationSource.getOutput().getPosition(), 
        position.getZoom(),
        position.getTilt(),
        position.getBearing(),
        position.getTargetCenter());
    
    position = update;
    
    return this;
  }

  @Override
  public int getPriority() {
    // Priority rises to 1 while the tracker reports being on the route, which is the fixed
    // priority TiltedFollowState uses.
    return locationSource.isOnRoute() ? 1 : 0;
  }
}
