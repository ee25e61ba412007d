package com.google.android.maps.dalrorio.vector;

/**
 * One frame's worth of camera movement. Each frame the renderer calls
 * {@link #advance} and keeps the step it returns: the same step while it is
 * still moving, a plain {@link CameraPosition} once it is done.
 */
public interface AnimationStep {
  /**
   * Moves on by one frame and returns the step to use for the next one.
   */
  AnimationStep advance(MapCamera camera);

  /**
   * 0 when finished, otherwise a nonzero code of the kind of movement.
   */
  int getState();
}
