package com.google.android.maps.dalrorio.vector;

/**
 * Told after each frame the map has drawn.
 */
public abstract class FrameListener {
  /**
   * Called once a frame is on the screen; the flag is true when the scene
   * for it was completely built.
   */
  public abstract boolean onFrameDrawn(boolean isSourceTreeGenerationFinished);
}
