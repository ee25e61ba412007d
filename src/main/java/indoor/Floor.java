package indoor;

/**
 * One floor of an indoor building: its level id and the name the floor picker shows.
 */
public class Floor {
  private final String id;
  private final String name;

  public Floor(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
