/*
 * Builds the overlay view for a MainPage whose container is a DirectionsRoute. It lists items from
 * ItemDescriber for the route's selected index and item count, then shows them through
 * InviteDialog.
 */
package app.layer;

import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.ViewOverlay;
import directions.DirectionsRoute;

import java.util.Vector;

public class ViewFactory implements ViewProvider {

  private MainPage source;

  public ViewFactory(MainPage dialog) {
    this.source = dialog;
  }
  
  @Override
  public ViewOverlay createView() {
    int index = getResultSource().getSelectedIndex();
    int itemCount = getItemCount();
    InviteDialog panel = InviteDialog.getInstance();
    Vector items = ItemDescriber.buildListItems(
        getResultSource(), itemCount, index, true, false);
    // One item gives a single row; any other count shows only the first two rows, so at least one
    // item must exist.
    return (items.size() == 1)
        ? panel.showRow((Row) items.elementAt(0), source, true)
        : panel.showRowPair((Row) items.elementAt(0), (Row) items.elementAt(1), 
            source, true);
  }
  
  private DirectionsRoute getResultSource() {
    return (DirectionsRoute) source.getContainer();
  }

  private int getItemCount() {
    return getResultSource().getItemCount();
  }
}
