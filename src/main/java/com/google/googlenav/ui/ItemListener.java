package com.google.googlenav.ui;

/**
 * Each callback receives the single item that was removed or added.
 */
public interface ItemListener {
  void onItemRemoved(GlSetter item);
  void onItemAdded(GlSetter item);
}
