package mapmodel;

import geo.Polyline;

/**
 * A road or route line of a vector tile, drawn as a stroke.
 */
public interface RouteFeature extends MapContext {

  Polyline getPolyline();

  LabelStyle getStyle();

  /** False when the line runs against the direction of its points. */
  boolean isForward();

  /** The road's width class: 1 the widest, 3 and above narrower. */
  int getWidthLevel();
}
