/*
 * Handles the stop button: it ends measuring as a user choice, which clears points and logs their
 * count, then refreshes the panels and reports the selection as handled.
 */
package app.layer;

import com.google.googlenav.ui.view.ItemSelectionAdapter;
import com.google.googlenav.ui.view.ViewItem;

class MeasurementStopListener extends ItemSelectionAdapter {
  final MeasurementLayer outer;

  MeasurementStopListener(MeasurementLayer outer) {
    this.outer = outer;
  }

  @Override
  public boolean onItemSelected(ViewItem item) {
    this.outer.onDeactivate(true);
    this.outer.refreshPanels();
    return true;
  }
}
