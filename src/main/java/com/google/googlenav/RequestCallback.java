package com.google.googlenav;

/**
 * Told by a {@link SearchResult} how its request goes.
 */
public interface RequestCallback {

  /**
   * A response has been read into the result.
   */
  void onResult(SearchResult result, boolean special);

  /**
   * The result was attached to its request.
   */
  void onStart(SearchResult result);

  /**
   * The result was detached from its request.
   */
  void onError(SearchResult result);
}
