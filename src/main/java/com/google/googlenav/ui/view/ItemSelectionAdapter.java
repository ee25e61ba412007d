/*
 * Base listener that reports long presses as unhandled; subclasses supply the selection handling.
 */
package com.google.googlenav.ui.view;

public abstract class ItemSelectionAdapter implements ItemSelectionListener {
  @Override
  public boolean onItemLongPressed(ViewItem item) {
    return false;
  }
}
