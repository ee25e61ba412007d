package geo;

/**
 * A place as the end of a route: the point to go to and the name that stands for it.
 */
public class Destination {
  private final GeoPoint location;
  private final String name;

  public Destination(GeoPoint location, String name) {
    this.location = location;
    this.name = name;
  }

  public GeoPoint getLocation() {
    return location;
  }

  public String getName() {
    return name;
  }
}
