package mapmodel;

import model.Callback;

/**
 * A building of a vector tile: its footprint as triangles, raised to its height.
 */
public interface BuildingFeature extends MapContext {

  /** The building's id, for asking the fallback building provider whether it knows it. */
  Callback getId();

  Footprint getFootprint();

  /** The sides of the footprint's triangles that get a wall. */
  int getSegmentCount();

  /** True if the building's features are not drawn. */
  boolean isHidden();

  FeatureStyle getStyle();

  /** The height, in meters. */
  int getHeight();

  /** The height, in meters, that the whole building stands raised by. */
  int getOutlineWidth();

  /**
   * True if side k (0 to 2) of triangle j, from its corner k to the next corner, is an outer wall
   * of the building.
   */
  boolean hasEdgeFlag(int j, int k);
}
