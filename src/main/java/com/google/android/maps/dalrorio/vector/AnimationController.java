package com.google.android.maps.dalrorio.vector;

/**
 * Base of the camera animations: holds the position reached so far, which
 * {@link #advance} updates and hands back as the last step when it is done.
 */
public abstract class AnimationController implements AnimationStep {
  /** The camera position reached so far. */
  protected CameraPosition position;

  protected AnimationController(CameraPosition position) {
    this.position = position;
  }

  /** Stops the animation; by default it just runs on. */
  public void cancel() {
  }
}
