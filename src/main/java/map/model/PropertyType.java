package map.model;

/**
 * The kinds of property a label's style may carry.
 */
public enum PropertyType {
  /** The indoor building the label lies in; its value is a {@link IndoorBuilding}. */
  INDOOR
}
