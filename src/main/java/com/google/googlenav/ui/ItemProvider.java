package com.google.googlenav.ui;

/**
 * Interface for providing map items.
 */
public interface ItemProvider {
  /**
   * @return an array of the available items
   */
   OverlayItem[] getItems();
}
