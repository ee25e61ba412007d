/*
 * Abstract base for vector map labels that holds the descriptor, style, source, scale range,
 * priority and clipping, while subclasses provide geometry and label text. Static helpers derive
 * background, foreground, halo and outline colours per map mode, and clamped stroke widths.
 */
package com.google.android.maps.dalrorio.vector;

public abstract class VectorFeature extends VectorOverlay {
  
  private boolean fixedScale = false;
  protected boolean suppressed = false;

  protected final mapdata.MapContext descriptor;
  protected final mapdata.LabelStyle theme;
  protected final LabelSource layer;
  protected final float minScale;
  protected final float maxScale;
  protected final int priority;
  protected final boolean clipped;
  protected boolean highlighted;
  private boolean rendered;
  protected int scaleFactor = 1 << 16;

  protected boolean isFixedScale() { return fixedScale; }

  public void setFlags(int flags) {
    // Only bit 2 is read; all other bits are ignored.
    suppressed = (flags & 2) != 0;
  }
  
  /**
   * Returns 16.16 fixed point, and any zoom scale outside [0.25, 1) gives 1.0 (65536). Inside the
   * range it rises as a square root from 0 at 0.25: 0.625 gives sqrt(0.5), which is 46340, and it
   * nears 65536 as the scale approaches 1.
   */
  public static int scaleForZoom(float zoomScale) {
    if (!(zoomScale < 1.0f && zoomScale >= 0.25f)) {
      return 1 << 16;
    }
    return (int) ((1 << 16) * Math.sqrt((double) (4.0f / 3.0f) * (zoomScale - 0.25f)));
  }
  
  @Override
  public int getLayerOrder() {
    return 200000;
  }
  
  public boolean canDraw(MapCamera view, GlRenderState state) {
    return false;
  }
  
  @Override
  public void init(GlRenderState state) {
    super.init(state);
    rendered = true;
  }
  
  public LabelSource getLayer() {
    return layer;
  }
  
  public geo.BoundingBox getProjection() {
    return getGeometry().getBounds();
  }
  
  public float getMinScale() {
    return minScale;
  }

  public float getMaxScale() {
    return maxScale;
  }
  
  public int getPriority() {
    return priority;
  }

  public final mapdata.MapContext getDescriptor() {
    return descriptor;
  }
  
  public boolean isClipped() {
    return clipped;
  }
  
  public abstract geo.Bounded getGeometry();

  public abstract float getLabelSize();
  public abstract String getLabelText();

  /**
   * isInside rejects cheaply on the bounding boxes before the full geometry test.
   */
  public boolean isInside(geo.ViewBounds bounding) {
    // first do a quick check based on the 2d range
    if (!bounding.getBounds().contains(getProjection())) {
      return false;
    }
    return bounding.contains(getGeometry());
  }

  protected VectorFeature(mapdata.MapContext desc, LabelSource src,
      mapdata.LabelStyle style, float minAnchorScale, float maxAnchorScale, int 
      renderPriority, boolean clip, boolean fixed) {
    descriptor = desc;
    theme = style;
    layer = src;
    minScale = minAnchorScale;
    maxScale = maxAnchorScale;
    priority = renderPriority;
    clipped = clip;
    fixedScale = fixed;
  }
  
  public static int getBackgroundColor(mapdata.LabelStyle style, MapMode mode) {
    int color;
    
    switch (mode) {
      case HYBRID:
        color = 0xffffffff;
        break;
      case NIGHT:
        color = 0xffc0c0c0;
        break;
      default:
        // When there is no style or primary style, or its background is zero, the result is opaque
        // black.
        color = style != null && style.hasPrimaryStyle() ? style.getPrimaryStyle().getBackgroundColor() : 0xff000000;
        if (color == 0) {
          // A zero colour falls back to opaque black
          color = 0xff000000;
        }
        break;
    }

    return color;
  }
  
  public static int getForegroundColor(mapdata.LabelStyle style, MapMode mode) {
    int color;
    
    switch (mode) {
      case HYBRID:
        color = 0xa0000000;
        break;
      case NIGHT:
        color = 0x80000000;
        break;
      default:
        // When there is no style or primary style, a halo is derived from the background. For
        // example, an opaque black background gives white with alpha 160 (0xa0ffffff).
        color = style != null && style.hasPrimaryStyle() ? style.getPrimaryStyle().getForegroundColor() : getHaloColor(getBackgroundColor(style, mode));
        break;
    }
    return color;
  }
  
  static int getHaloColor(int color) {
    // The source alpha is scaled by 160/255, and light colours with a luminance of 192 or more get
    // a grey halo: opaque white has a luminance of 255 and gives 0xa0808080.
    int alpha = scaleAlpha(color, 160);
    return (luminance(color) >= 192) ? 0x808080 | alpha : 0x00ffffff | alpha;
  }

  static int getOutlineColor(int color) {
    // Keeps the source alpha and gives a black outline on light colours and a white one on dark
    // colours.
    int alpha = scaleAlpha(color, 0xff);
    return (luminance(color) >= 192) ? 0x000000 | alpha : 0x00ffffff | alpha;
  }

  private static int scaleAlpha(int color, int alpha) {
    return (((color >>> 24) * alpha / 0xff) << 24);
  }
  
  private static int luminance(int color) {
    // The weights 77, 151 and 28 sum to 256, so the shift by 8 keeps the result between 0 and 255.
    return (77 * (color >>> 16 & 0xff) + 151 * (color >>> 8 & 0xff) + 28 * (color & 0xff)) >> 8;
  }
  
  public static float computeStrokeWidth(mapdata.LabelStyle style, float scale, int minimum, int maximum, float factor) {
    // Without a primary style the style scale is 0, so the result is minimum times factor. For
    // example, a style scale of 3 at scale 2 with a range of 1 to 4 clamps to 4, and that is then
    // multiplied by factor.
    int strokeWidthScale = style.hasPrimaryStyle() ? style.getPrimaryStyle().getScale() : 0;
    return Math.max(minimum, Math.min(maximum, strokeWidthScale * scale)) * factor;
  }
  
  public void setHighlighted(boolean set) {
    highlighted = set;
  }
}
