package com.google.android.maps.dalrorio.vector;

/**
 * A render context, passed in to the rendering.
 */
public interface RenderContext {
  
  /**
   * The map mode
   */
  public MapMode getMode();
  
  /**
   * The depth
   */
  public int getDepth();
  
  /**
   * The texture
   */
  public RenderPassInfo getTexture();
}
