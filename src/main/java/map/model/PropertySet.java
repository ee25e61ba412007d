package map.model;

import java.util.EnumMap;
import java.util.Map;

/**
 * The properties of a label's style, each with its value.
 */
public final class PropertySet {
  private final Map<PropertyType, Object> values =
      new EnumMap<PropertyType, Object>(PropertyType.class);

  public boolean has(PropertyType type) {
    return values.containsKey(type);
  }

  /** The value of the property, or null when the set lacks it. */
  public Object get(PropertyType type) {
    return values.get(type);
  }

  public void put(PropertyType type, Object value) {
    values.put(type, value);
  }
}
