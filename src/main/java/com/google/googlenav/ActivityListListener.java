package com.google.googlenav;

import java.util.List;

/**
 * Callback for activity list fetch results.
 */
public interface ActivityListListener {
  /**
   * Called with a (possibly empty) list of activities from the server.
   *
   * @param unchanged true if the response status was 0
   * @param activities list of activities
   */
  void onResult(boolean unchanged, List activities);
}
