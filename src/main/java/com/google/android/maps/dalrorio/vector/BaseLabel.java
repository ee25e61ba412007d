package com.google.android.maps.dalrorio.vector;

import android.util.SizeF;

import mapmodel.GeoPoint;

/**
 * A label of the map's data shown at its point: the text block and the units block side by
 * side, placed against the point as the anchor says. minX..maxX and minY..maxY are the box it
 * takes on the screen, in pixels from the point's screen position (y grows downward).
 */
public abstract class BaseLabel {
  /** Where a label stands on the map. */
  protected static final class Placement {
    private final GeoPoint point;

    Placement(GeoPoint point) {
      this.point = point;
    }

    GeoPoint point() {
      return point;
    }
  }

  /** The size of the shown blocks together, in pixels. */
  protected final SizeF metrics;
  protected final mapdata.Anchor anchor;
  /** The gap between the point and the label; null for none. */
  protected final mapdata.Anchor offset;
  protected final Placement placement;
  protected final float minX;
  protected final float maxX;
  protected final float minY;
  protected final float maxY;

  /**
   * The text size of a label: its style's scale times the secondary text scale, kept within the
   * secondary sizes, then scaled with the zoom. A style without text gives the minimum size.
   */
  static float computeSize(mapdata.LabelStyle labelStyle, LabelStyle style, float zoomScale) {
    int scale = labelStyle.hasPrimaryStyle() ? labelStyle.getPrimaryStyle().getScale() : 0;
    return Math.max(style.secondaryMinSize,
        Math.min(style.secondaryMaxSize, scale * style.secondaryScale)) * zoomScale;
  }

  protected BaseLabel(model.Label description, LabelSource source, String text,
      mapdata.Anchor anchor, mapdata.Anchor offset, float minScale, float maxScale,
      boolean showText, boolean showUnits, LabelBlock textBlock, LabelBlock unitsBlock,
      LabelOption[] options, boolean owned) {
    this.anchor = anchor;
    this.offset = offset;
    this.placement = new Placement(description.getPosition());

    // The units stand to the right of the text; the row is as tall as the taller block.
    float width = 0;
    float height = 0;
    if (showText && textBlock != null) {
      width += textBlock.getContentWidth();
      height = Math.max(height, textBlock.getContentHeight());
    }
    if (showUnits && unitsBlock != null) {
      width += unitsBlock.getContentWidth();
      height = Math.max(height, unitsBlock.getContentHeight());
    }
    metrics = new SizeF(width, height);

    // Centred across the point; above it, the offset's height apart, when anchored ABOVE_CENTER.
    minX = -width / 2;
    maxX = width / 2;
    if (anchor != null && anchor.position == AnchorPosition.ABOVE_CENTER) {
      float gap = offset != null ? offset.getHeight() : 0;
      minY = -(height + gap);
      maxY = -gap;
    } else {
      minY = -height / 2;
      maxY = height / 2;
    }
  }
}
