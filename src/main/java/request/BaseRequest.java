package request;

import geo.GeoPoint;
import geo.RouteRequest;
import geo.ZoomLevel;

/**
 * The view that a request sends when it is not tied to what the map shows.
 */
public class BaseRequest {

  private BaseRequest() {
  }

  /**
   * The whole world at the coarsest zoom, the view that LayerServices starts from: the friends
   * list is asked for wherever the friends are, sorted by their location and time.
   */
  public static RouteRequest locationTimeSort() {
    return new RouteRequest(new GeoPoint(0, 0), ZoomLevel.of(ZoomLevel.getMin()), 0);
  }
}
