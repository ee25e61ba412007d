/*
 * Selection listener that does nothing except report each selection as handled, so selections on
 * the bound view are consumed.
 */
package com.google.googlenav.ui.view.android;

import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.view.ItemSelectionAdapter;

class NoOpTouchListener extends ItemSelectionAdapter {
  final MapsMenuDialog dialog;

  NoOpTouchListener(MapsMenuDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public boolean onItemSelected(ViewItem viewItem) {
    /* Do Nothing */
    return true;
  }
}
