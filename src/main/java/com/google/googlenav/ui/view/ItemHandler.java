package com.google.googlenav.ui.view;

/**
 * View item handler
 */
public interface ItemHandler extends ViewHandler {
  /**
   * Accepts the {@link ViewItem}.
   *
   * @param item the item to be handled.
   * @return true, if the item was handled.
   */
  boolean accept(ViewItem item);
}
