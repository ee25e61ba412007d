package map.model;

/**
 * The value of a label's {@link PropertyType#INDOOR} property: the indoor building it lies in.
 */
public final class IndoorBuilding {
  private final String id;

  public IndoorBuilding(String id) {
    this.id = id;
  }

  /** The id of the indoor building. */
  public String getId() {
    return id;
  }
}
