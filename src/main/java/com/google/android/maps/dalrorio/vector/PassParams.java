package com.google.android.maps.dalrorio.vector;

/**
 * The render context of one pass of a tile layer: the frame's mode and pass information, with
 * the pass number as its depth.
 */
class PassParams implements RenderContext {

  private final RenderContext frame;
  private int pass;

  PassParams(RenderContext frame) {
    this.frame = frame;
  }

  void setPass(int pass) {
    this.pass = pass;
  }

  @Override
  public MapMode getMode() {
    return frame.getMode();
  }

  @Override
  public int getDepth() {
    return pass;
  }

  @Override
  public RenderPassInfo getTexture() {
    return frame.getTexture();
  }
}
