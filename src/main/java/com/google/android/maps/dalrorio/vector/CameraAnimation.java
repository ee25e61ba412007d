package com.google.android.maps.dalrorio.vector;

/**
 * A camera movement that places the camera anew on every frame, such as following the
 * position shown during navigation; it runs until another step replaces it.
 */
public abstract class CameraAnimation extends AnimationController {

  protected CameraAnimation(CameraPosition position) {
    super(position);
  }

  /** Places the camera for this frame and returns the animation for the next one. */
  public abstract CameraAnimation updateCamera(MapCamera camera);

  /** How strongly this animation holds the camera; higher outranks lower. */
  public abstract int getPriority();

  @Override
  public AnimationStep advance(MapCamera camera) {
    return updateCamera(camera);
  }

  @Override
  public int getState() {
    // Never finishes by itself.
    return 1;
  }
}
