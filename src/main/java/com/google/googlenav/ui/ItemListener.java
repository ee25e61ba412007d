package com.google.googlenav.ui;

/**
 * Each callback receives the single item that was removed or added.
 */
public interface ItemListener {
  void onItemRemoved(ClipState item);
  void onItemAdded(ClipState item);
}
