package geo;

/**
 * A result of a search that stands on the map, of a given result type.
 */
public interface GeoResult {
  int getType();
}
