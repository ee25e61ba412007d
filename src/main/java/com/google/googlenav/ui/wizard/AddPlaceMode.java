package com.google.googlenav.ui.wizard;

/**
 * The pane that the add-place screen shows: the form, or the search results.
 */
enum AddPlaceMode {
  ADD_PLACE,
  SEARCH_RESULTS
}
