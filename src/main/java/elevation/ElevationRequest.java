package elevation;

import java.util.List;

/**
 * Asks the server for the elevations along a path; the callback hears the answer.
 */
public class ElevationRequest {

  /** The points of the path, in order. */
  private final List path;

  private final ElevationCallback callback;

  public ElevationRequest(List path, ElevationCallback callback) {
    this.path = path;
    this.callback = callback;
  }
}
