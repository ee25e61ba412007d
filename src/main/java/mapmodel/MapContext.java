package mapmodel;

/**
 * A feature of a vector tile that names entities of its tile.
 */
public interface MapContext extends tiledata.MapContext {

  /** The indices of the feature's entities in its tile's list of names. */
  int[] getEntityIndices();
}
