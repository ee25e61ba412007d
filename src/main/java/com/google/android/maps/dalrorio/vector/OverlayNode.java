package com.google.android.maps.dalrorio.vector;

/**
 * An OverlayNode represents a single overlay feature.
 */
public interface OverlayNode extends AnimationStep {
  /**
   * Returns the index of the overlay.
   */
  int getIndex();
  
  /**
   * Returns the node which represents this feature for the given camera.
   * 
   * @param mapCamera the current map view
   */
  AnimationStep getRenderable(MapCamera mapCamera);
  
  /**
   * Resets this node.
   */
  void reset();
  
  
}
