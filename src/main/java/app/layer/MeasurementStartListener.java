/*
 * Handles the start button: it turns measuring on, shows the message for string 737, swaps to the
 * stop button through refreshPanels, and reports the selection as handled.
 */
package app.layer;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.ItemSelectionAdapter;
import com.google.googlenav.ui.view.ViewItem;

class MeasurementStartListener extends ItemSelectionAdapter {
  final MeasurementLayer outer;

  MeasurementStartListener(MeasurementLayer owner) {
    this.outer = owner;
  }

  @Override
  public boolean onItemSelected(ViewItem item) {
    this.outer.onActivate();
    this.outer.host.showMessage(StringResources.getString(737));
    this.outer.refreshPanels();
    return true;
  }
}
