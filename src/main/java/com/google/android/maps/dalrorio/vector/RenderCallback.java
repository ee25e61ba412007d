package com.google.android.maps.dalrorio.vector;

/**
 * Single-method hook used to ask for one new frame to be drawn.
 */
public interface RenderCallback {
  public void requestRender(); // Request a render
}
