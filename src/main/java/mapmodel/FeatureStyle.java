package mapmodel;

/**
 * The colors of a building of a vector tile: its walls, then its roof when given.
 */
public interface FeatureStyle {

  int getColorCount();

  /** Color i, as ARGB. */
  int getColor(int i);
}
