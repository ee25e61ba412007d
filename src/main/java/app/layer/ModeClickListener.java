/*
 * Selection listener for the touch button SimpleLayoutMode adds. A selection starts location
 * tracking on the page's host and is consumed; long presses are not.
 */
package app.layer;

import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ViewItem;

class ModeClickListener implements ItemSelectionListener {
  private final SimpleLayoutMode owner;

  ModeClickListener(SimpleLayoutMode owner) {
    this.owner = owner;
  }

  @Override
  public boolean onItemLongPressed(ViewItem item) {
    return false;
  }

  @Override
  public boolean onItemSelected(ViewItem item) {
    owner.owner.host.getLocationTracker().startTracking(true);
    return true;
  }
}
