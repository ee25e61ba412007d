package com.google.googlenav;

/**
 * Told how a search result's request ended: with a result, with an error, or cancelled.
 */
public interface RequestListener {
  void onResult(SearchResult request, boolean found);

  void onError(SearchResult request);

  void onCancel(SearchResult request);
}
