/*
 * A horizontal gap in a label row: it adds width only, with zero heights and extents and no
 * texture, so LabelBlock skips it when loading textures and only advances x past it.
 */
package com.google.android.maps.dalrorio.vector;

/**
 * A horizontal spacer within a label row.
 */
class SpacerItem implements LabelItem {
  
  final float width;
  
  SpacerItem(float width) {
    this.width = width;
  }
  
  @Override
  public BitmapLoader loadTexture(GlRenderState state, MapMode mode) {
    return null;
  }

  @Override
  public BitmapLoader findTexture(MapMode mode) {
    return null;
  }

  @Override
  public void recycle() { }

  @Override
  public float getWidth() {
    return width;
  }

  @Override
  public float getHeight() { return 0; }
  
  @Override
  public float getLineHeight() { return 0; }

  @Override
  public float getTopExtent() { return 0;  }

  @Override
  public float getBottomExtent() { return 0; }
}
