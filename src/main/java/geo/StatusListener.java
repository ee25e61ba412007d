package geo;

/** Shows the status messages of the map, such as that of a layer loading. */
public interface StatusListener {
  void showStatus(String message);
}
