/*
 * Handles taps on a place card's action icons by logging the command and passing its two values to
 * the layer.
 */
package app.layer;

import com.google.googlenav.ui.view.ItemSelectionAdapter;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.ViewItem;

import log.UserEventReporter;

class ActionSelectListener extends ItemSelectionAdapter {
final FeatureActionBuilder owner;
ActionSelectListener(FeatureActionBuilder owner) {
  this.owner = owner;
}
  @Override
  public boolean onItemSelected(ViewItem item) {
    // Items that carry no command values are neither logged nor forwarded.
    if (!(item instanceof ValueItem)) {
      return false;
    }
    ValueItem valueItem = (ValueItem) item;
    // The logged detail is the mapped command, so command 600 is logged as "57" and any unmapped
    // command as "0".
    UserEventReporter.logEventWithDetail(77, "", "" + owner.mapCategory(valueItem.getFirstValue()));
    return owner.layer.handleAction(valueItem.getFirstValue(), valueItem.getSecondValue(), null);
  }
}
