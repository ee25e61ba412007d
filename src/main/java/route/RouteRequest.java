package route;

/**
 * A request for the route that the map shows: the key of the route to its destination, or none.
 * Two requests for the same destination are equal.
 */
public class RouteRequest {

  private String destination;

  public RouteRequest setDestination(String destination) {
    this.destination = destination;
    return this;
  }

  public RouteRequest build() {
    return this;
  }

  /** The key of the route to show; null for none. */
  public String getDestination() {
    return destination;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof RouteRequest)) {
      return false;
    }
    String other = ((RouteRequest) o).destination;
    return destination == null ? other == null : destination.equals(other);
  }

  @Override
  public int hashCode() {
    return destination == null ? 0 : destination.hashCode();
  }
}
