package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.view.ValueItem;

/**
 * An OnClickListener that passes the values of its item to the host's
 * event handler.
 */
class ValueItemClickListener implements View.OnClickListener {

  /**
   * The item may be null, and clicks are then ignored.
   */
  ValueItem item;
  
  final PlaceDialogHost owner;
  
  public ValueItemClickListener(PlaceDialogHost host, ValueItem valueItem) {
    owner = host;
    this.item = valueItem;
  }
  
  @Override
  public void onClick(View v) {
    // A null item makes the click do nothing. Otherwise both values and the extra go to the host's
    // handler.
    if (item != null) {
      owner.eventHandler.handle(item.getFirstValue(), item.getSecondValue(),
          item.getExtra());
    }
  }
}
