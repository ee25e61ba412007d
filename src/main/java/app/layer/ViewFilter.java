package app.layer;

import com.google.googlenav.ui.view.ItemSelectionAdapter;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.ViewItem;
import log.UserEventReporter;

/**
 * Item selection adapter that forwards events to the parent container when
 * items are choosed.
 */
class ViewFilter extends ItemSelectionAdapter {
  final boolean useAltCode;
  final ResultListLayer outer;

  ViewFilter(ResultListLayer outer, boolean useAltCode) {
    this.outer = outer;
    this.useAltCode = useAltCode;
  }

  @Override
  public boolean onItemSelected(ViewItem item) {
    if (!(item instanceof ValueItem)) {
      return false;
    }

    ValueItem valueItem = (ValueItem) item;

    int action = valueItem.getFirstValue();
    int verb = valueItem.getSecondValue();
    String rid =
        (action == 16) ? "1"
            : (Integer.toString(useAltCode ? 69
                : 4));

    UserEventReporter
        .logEventWithDetail(77, "", rid);

    // Redirect the events fired by dialog.
    return outer.layer.handleAction(action, verb, null);
  }
}
