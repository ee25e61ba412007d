package tiledata;

/**
 * One feature of a vector tile.
 */
public interface MapContext {

  /** The kind of feature: 2 a feature with labels, 7 a label, 8 and 11 areas. */
  int getType();

  /** How important the feature is among the others of its tile. */
  int getRank();
}
