package com.google.googlenav.ui;

import com.google.googlenav.ui.view.ItemSelectionAdapter;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.ViewItem;

/**
 * Delegates handling of selected value items to another handler.
 */
public class DelegatingItemFilter extends ItemSelectionAdapter {
  
  /** The handler to delegate events to. */
  private EventHandler handler;

  /**
   * Constructor.
   */
  public DelegatingItemFilter(EventHandler handler) {
    this.handler = handler;
  }

  /**
   * Handle item selection.
   */
  @Override
  public boolean onItemSelected(ViewItem item) {
    boolean selected = false;
    // Items that are not value items are reported as unhandled.
    if (item instanceof ValueItem) {
      ValueItem valueItem = (ValueItem) item;
      selected = handler.handle(valueItem.getFirstValue(),
          valueItem.getSecondValue(), valueItem.getExtra());
    }
    return selected;
  }
}
