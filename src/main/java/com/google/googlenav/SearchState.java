package com.google.googlenav;

/**
 * A search that a screen shows, known by its id.
 */
public interface SearchState {
  String getId();
}
