/*
 * Holds the immutable text parameters for map labels across three tiers: primary, secondary and
 * tertiary. Each tier has a metrics sprite and size values, with halo, shadow, outline and four
 * style flags alongside. Because the constructor is private, every instance is one of the four
 * presets or comes from derive.
 */
package com.google.android.maps.dalrorio.vector;

public class LabelStyle {
  /**
   * DEFAULT_STYLE is the only preset with bold set. The other three set italic, underlined and
   * outlined, and MEDIUM_STYLE and LARGE_STYLE differ only in their last float, outlineScale (1.5
   * vs 1.3).
   */
  public static final LabelStyle DEFAULT_STYLE = new LabelStyle(
      LabelMetrics.LARGE, 18, 12, LabelMetrics.MEDIUM, 1.6f, 14, 32,
      LabelMetrics.SMALL, 1.2f, 8, 16, 1.85f, 0.4f, 1.0f,
      true, false, false, false);
  public static final LabelStyle SMALL_STYLE = new LabelStyle(
      LabelMetrics.SMALL, 11, 11, LabelMetrics.SMALL, 1.0f, 8, 24,
      LabelMetrics.SMALL, 1.2f, 8, 16, 1.2f, 0.25f, 1.0f,
      false, true, true, true);
  public static final LabelStyle MEDIUM_STYLE = new LabelStyle(
      LabelMetrics.SMALL, 13, 13, LabelMetrics.SMALL, 1.2f, 10, 28,
      LabelMetrics.SMALL, 1.2f, 10, 20, 1.2f, 0.25f, 1.5f,
      false, true, true, true);
  public static final LabelStyle LARGE_STYLE = new LabelStyle(
      LabelMetrics.SMALL, 13, 13, LabelMetrics.SMALL, 1.2f, 10, 28,
      LabelMetrics.SMALL, 1.2f, 10, 20, 1.2f, 0.25f, 1.3f,
      false, true, true, true);

  final Sprite primaryStyle;
  final int primaryWidth;
  final int primaryHeight;

  final Sprite secondaryStyle;
  final float secondaryScale;
  /**
   * In every preset, each tier's min size is no larger than its max size. derive keeps this
   * because it adds the same delta to both.
   */
  final int secondaryMinSize;
  final int secondaryMaxSize;

  final Sprite tertiaryStyle;
  final float tertiaryScale;
  final int tertiaryMinSize;
  final int tertiaryMaxSize;

  final float haloWidth;
  final float shadowOffset;
  final float outlineScale;

  final boolean bold;
  final boolean italic;
  final boolean underlined;
  final boolean outlined;

  /**
   * Creates a style derived from another style with the given primary
   * metrics, offsetting its sizes and scales.
   */
  public static LabelStyle derive(LabelStyle style, int deltaPixelSize,
      float deltaTextScale, float deltaHaloWidth, Sprite metrics) {
    // Takes the given metrics as the primary sprite and adds deltaPixelSize to the primary width
    // and height and to every min and max size. deltaTextScale is added to secondaryScale.
    // haloWidth, shadowOffset, outlineScale and the flags are copied unchanged. Example:
    // derive(DEFAULT_STYLE, 2, 0.1f, h, m) gives primary 20x14, secondary sizes 16..34 at scale
    // 1.7, and tertiary sizes 10..18. Nothing is clamped, so a negative delta can drive sizes
    // below zero.
    return new LabelStyle(metrics, style.primaryWidth
        + deltaPixelSize, style.primaryHeight + deltaPixelSize,
        style.secondaryStyle, style.secondaryScale + deltaTextScale,
        style.secondaryMinSize + deltaPixelSize, style.secondaryMaxSize
            + deltaPixelSize, style.tertiaryStyle, style.tertiaryScale
            + deltaHaloWidth, style.tertiaryMinSize + deltaPixelSize,
        style.tertiaryMaxSize + deltaPixelSize, style.haloWidth,
        style.shadowOffset, style.outlineScale, style.bold,
        style.italic, style.underlined, style.outlined);
  }

  private LabelStyle(Sprite primaryStyle, int primaryWidth,
      int primaryHeight, Sprite secondaryStyle, float secondaryScale,
      int secondaryMinSize, int secondaryMaxSize,
      Sprite tertiaryStyle, float tertiaryScale,
      int tertiaryMinSize, int tertiaryMaxSize,
      float haloWidth, float shadowOffset, float outlineScale,
      boolean bold, boolean italic, boolean underlined,
      boolean outlined) {
    this.primaryStyle = primaryStyle;
    this.primaryWidth = primaryWidth;
    this.primaryHeight = primaryHeight;
    this.secondaryStyle = secondaryStyle;
    this.secondaryScale = secondaryScale;
    this.secondaryMinSize = secondaryMinSize;
    this.secondaryMaxSize = secondaryMaxSize;
    this.tertiaryStyle = tertiaryStyle;
    this.tertiaryScale = tertiaryScale;
    this.tertiaryMinSize = tertiaryMinSize;
    this.tertiaryMaxSize = tertiaryMaxSize;
    this.haloWidth = haloWidth;
    this.shadowOffset = shadowOffset;
    this.outlineScale = outlineScale;
    this.bold = bold;
    this.italic = italic;
    this.underlined = underlined;
    this.outlined = outlined;
  }
}
