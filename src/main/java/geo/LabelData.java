package geo;

import java.util.EnumMap;
import java.util.Map;

/**
 * The properties that a tile carries beside its coordinates, by key.
 */
public class LabelData {
  private final Map properties;

  public LabelData(Map properties) {
    this.properties = new EnumMap(PropertyKey.class);
    this.properties.putAll(properties);
  }

  /** The property under the key, or null if the tile has none. */
  public Object getProperty(PropertyKey key) {
    return properties.get(key);
  }
}
