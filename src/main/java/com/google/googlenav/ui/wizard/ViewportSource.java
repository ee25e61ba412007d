package com.google.googlenav.ui.wizard;

/** Viewport targets used to guide map navigation. */
enum ViewportSource {
  /**
   * Constant order fixes the ordinals, and reordering changes them.
   */
  MAP_VIEW_PORT,
  MY_LOCATION,
  USER_SELECTED,
}
