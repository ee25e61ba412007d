package mapdata;

import model.Callback;

/**
 * A traffic incident shown on the map, named by its item id. Its details are fetched as a layer
 * request instead of being opened by URL.
 */
public class TrafficIncident implements Callback {
  private final String id;

  public TrafficIncident(String id) {
    this.id = id;
  }

  @Override
  public String getId() {
    return id;
  }
}
