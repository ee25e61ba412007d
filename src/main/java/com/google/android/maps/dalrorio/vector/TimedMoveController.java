/*
 * Moves the camera toward a destination by a fixed deadline. Each advance recomputes the
 * destination with zoomAbout from the current position and the stored offsets. It then builds a
 * fresh TimedTransition for the remaining time and takes one step of it. getState defers to that
 * transition, or returns 0 before the first step.
 */
package com.google.android.maps.dalrorio.vector;

import android.os.SystemClock;

class TimedMoveController extends AnimationController {

  private final CameraEvent target;

  private final float offsetX;

  private final float offsetY;

  private final float offsetZ;

  private final int durationMs;

  private final long startTime;

  private AnimationStep delegate;

  protected TimedMoveController(CameraPosition initialPosition,
      CameraEvent target, float offsetX, float offsetY, float offsetZ,
      int durationMs) {
    super(initialPosition);
    this.target = target;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.offsetZ = offsetZ;
    this.durationMs = durationMs;
    this.startTime = SystemClock.uptimeMillis();
  }

  @Override
  public AnimationStep advance(MapCamera camera) {
    CameraPosition dest = CameraController.zoomAbout(position, camera, target,
        offsetX, offsetY, offsetZ);
    int age = (int) (SystemClock.uptimeMillis() - startTime);
    // Example: with durationMs 500, a frame at age 200 builds a 300 ms transition, so the move
    // still aims at the original deadline.
    delegate = new TimedTransition(position, dest, durationMs - age,
        true, 0.0f);
    return delegate.advance(camera);
  }

  @Override
  public int getState() {
    return delegate == null ? 0 : delegate.getState();
  }
}
