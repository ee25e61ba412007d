package geo;

/**
 * The keys of the properties a tile's label data can hold.
 */
public enum PropertyKey {
  /** The tile's indoor building, an {@link IndoorInfo}. */
  INDOOR
}
