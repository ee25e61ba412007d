package elevation;

import java.util.List;

/**
 * Hears the answer to an {@link ElevationRequest}.
 */
public interface ElevationCallback {

  /**
   * The elevations came: one {@link ElevationSample} for each point of the requested path, in its
   * order.
   */
  void onResult(List samples);

  /**
   * The request failed; no elevations will come for it.
   */
  void onFailure();
}
