package com.google.android.maps.dalrorio.vector;

/**
 * Something that drives the map's frames and can be asked for another one.
 */
public interface FrameSource {
  /**
   * Asks for a frame: force marks a render as requested, repaint also asks
   * for the whole view to be drawn again.
   */
  void scheduleRender(boolean force, boolean repaint);
}
