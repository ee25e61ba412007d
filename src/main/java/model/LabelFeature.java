package model;

import geo.Polyline;
import mapmodel.LabelStyle;
import mapmodel.MapContext;

/**
 * A line of a vector tile, such as a road, drawn with the strokes of its style: its points, and
 * how it crosses others (as a bridge, or in a tunnel that gets an outline).
 */
public interface LabelFeature extends MapContext {

  Polyline getPolyline();

  LabelStyle getStyle();

  /** True if the points run clockwise, which sets the order of the outline's coordinates. */
  boolean isClockwise();

  /** True if the line runs in a tunnel, drawn with an outline at close zoom levels. */
  boolean hasOutline();

  /** True if the line changed since its tile was last drawn. */
  boolean isDirty();

  /** True if the line is drawn in a road style even without stroke colors. */
  boolean hasRoadStyle();

  /** True if the line is a bridge. */
  boolean isBridge();

  /** Rough bytes the feature takes on the heap. */
  int getMemorySize();
}
