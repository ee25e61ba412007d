package com.google.android.maps.dalrorio.app;

/**
 * Callback mechanism for notifying the client when a selection is made.
 *
 */
public interface SelectionCallback {
  /**
   * Callback for notifying the client that an item in the dialog
   * was selected by the user.
   */
  void onItemSelected(Object item);
}
