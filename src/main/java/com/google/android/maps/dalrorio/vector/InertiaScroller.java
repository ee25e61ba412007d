package com.google.android.maps.dalrorio.vector;

import android.os.SystemClock;

/**
 * Animates inertial decelerating motion.
 */
class InertiaScroller extends AnimationController {
  /** Velocity decay rate, per second. */
  private static final float DECELERATION = 6.0f;

  /** Velocity below which the motion stops. */
  private static final float MIN_MOVEMENT = 0.15f;

  /** Last time we updated the position. */
  private long lastUpdateTime;

  /** Current X velocity. */
  private float velocityX;

  /** Current Y velocity. */
  private float velocityY;

  /**
   * The animation stays idle, with state 0, until setVelocity gives it a nonzero velocity.
   */
  public InertiaScroller(CameraPosition initialPosition) {
    super(initialPosition);
  }

  @Override
  public AnimationStep advance(MapCamera camera) {
    long updateTime = SystemClock.uptimeMillis();
    float dx, dy;
    synchronized (this) {
      long dt = updateTime - lastUpdateTime;
      lastUpdateTime = updateTime;

      // Calculate the dx and dy of this time step integrated over the
      // update period.
      float vScale = (float) Math
          .exp((double) (-dt * (DECELERATION / 1000.0f)));
      // Distance is the integral of the decaying velocity over dt, not velocity times dt. With dt
      // = 16 ms, vScale is about 0.908 and iScale about 15.3 ms.
      float iScale = (1.0f - vScale) / (DECELERATION / 1000.0f);
      dx = velocityX * iScale;
      dy = velocityY * iScale;
      // Decay the velocity.
      velocityX *= vScale;
      velocityY *= vScale;

      // Motion stops only when both axes are below the threshold, so a slow axis keeps moving
      // while the other is still fast.
      if (Math.abs(velocityX) < MIN_MOVEMENT
          && Math.abs(velocityY) < MIN_MOVEMENT) {
        velocityX = 0;
        velocityY = 0;
      }

    }

    position = CameraController.pan(position, camera, dx, dy);
    // Both velocities are zero only after the threshold snap. The plain position is then the final
    // step; otherwise this scroller stays the active step.
    if (velocityX == 0 && velocityY == 0) {
      return position;
    } else {
      return this;
    }
  }

  synchronized void setVelocity(float dx, float dy) {
    // Scales per-second input to per-millisecond and flips its sign, because dt in advance is
    // measured in milliseconds.
    velocityX = dx * -.001f;
    velocityY = dy * -.001f;
    // Resetting the clock keeps the time before the fling out of the first step's dt.
    lastUpdateTime = SystemClock.uptimeMillis();
  }

  @Override
  public int getState() {
    return velocityX == 0 && velocityY == 0 ? 0 : 2;
  }

}
