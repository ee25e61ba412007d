package com.google.googlenav.ui.view;

/**
 * Both methods return true when they handle the item; ItemSelectionAdapter supplies a default
 * long-press handler that returns false.
 */
public interface ItemSelectionListener extends ViewHandler {
  /**
    * Passes the selected {@link ViewItem}.
    *
    * @param item the selected item
    * @return true, if the item was handled.
    */
  boolean onItemSelected(ViewItem item);

  /**
   * Passes the long-pressed {@link ViewItem}.
   *
   * @param item the selected item
   * @return true, if the item was handled.
   */
  boolean onItemLongPressed(ViewItem item);
}
