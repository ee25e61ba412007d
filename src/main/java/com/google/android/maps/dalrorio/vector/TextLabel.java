package com.google.android.maps.dalrorio.vector;

/**
 * A text item of a {@link LabelBlock} row: the text in its font and size, in the colors of its
 * style, with a halo when the style gives one. The halo reaches past the line by the same
 * extent above and below.
 */
class TextLabel implements LabelItem {
  private final LabelMetrics metrics;
  private final String text;
  private final float size;
  private final Sprite sprite;
  private final int textColor;
  private final int haloColor;
  private final float width;
  private final float height;
  private final float lineHeight;

  TextLabel(LabelMetrics metrics, String text, float size, mapdata.LabelStyle style,
      Sprite sprite) {
    this.metrics = metrics;
    this.text = text;
    this.size = size;
    this.sprite = sprite;
    textColor = style.getPrimaryStyle().getBackgroundColor();
    haloColor = style.getPrimaryStyle().getForegroundColor();
    float[] box = metrics.measure(text, sprite, null, size, haloColor != 0);
    width = box[0];
    height = box[1];
    lineHeight = metrics.measure(text, sprite, null, size, false)[1];
  }

  @Override
  public float getWidth() {
    return width;
  }

  @Override
  public float getHeight() {
    return height;
  }

  @Override
  public float getLineHeight() {
    return lineHeight;
  }

  @Override
  public float getTopExtent() {
    return (height - lineHeight) / 2;
  }

  @Override
  public float getBottomExtent() {
    return (height - lineHeight) / 2;
  }

  @Override
  public BitmapLoader loadTexture(GlRenderState state, MapMode mode) {
    BitmapLoader texture = findTexture(mode);
    if (texture == null) {
      texture = metrics.createTexture(state, text, sprite, null, size, textColor, haloColor, 0);
    }
    return texture;
  }

  @Override
  public BitmapLoader findTexture(MapMode mode) {
    return metrics.getCachedTexture(text, sprite, null, size, textColor, haloColor, 0);
  }

  @Override
  public void recycle() {
    // The textures belong to the metrics' cache; the block releases its holds on them.
  }
}
