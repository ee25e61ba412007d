package app.layer;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.ViewOverlay;

import directions.DirectionsRoute;

import java.util.Vector;

/**
 * Provides the bubble view for a {@link DirectionsLayer}.
 */
public class BubbleViewProvider implements ViewProvider {

  private DirectionsLayer directionsLayer;

  public BubbleViewProvider(DirectionsLayer layer) {
    this.directionsLayer = layer;
  }

  /** @see ViewProvider#createView() */
  @Override
  public ViewOverlay createView() {
    // The container's selected index is the step whose items fill the bubble.
    int currentStep = directionsLayer.getContainer().getSelectedIndex();
    ViewOverlay bubbleView;
    InviteDialog v = InviteDialog.getInstance();
    // While loading, one placeholder row replaces the step items.
    if (directionsLayer.isLoading()) {
      // Create a view with a single row of text.
      final String text = StringResources.getString(257);
      final RowBuilder row = new RowBuilder().setItem(
          StyledString.plain(text, ItemDescriber.primaryStyle(true)));
      bubbleView = v.showRow(row.build(), directionsLayer, true);
    } else {
      final Vector items = getItems(currentStep, true, false);
      // getItems must return at least one row. Only the first two rows are used; any further rows
      // are ignored.
      if (items.size() == 1) {
        bubbleView =
            v.showRow((Row) items.elementAt(0), directionsLayer, true);
      } else {
        bubbleView =
            v.showRowPair((Row) items.elementAt(0), (Row) items.elementAt(1),
                directionsLayer, true);
      }
    }
    return bubbleView;
  }

  private int getZoomLevel() {
    return getMapLayer().getFlags();
  }

  /**
   * Returns the list of items to be drawn in the bubble.
   *
   * @param atStep the current step
   * @return vector of item views
   */
  private Vector getItems(int atStep, boolean subState, boolean canFitAllInASD) {
    return ItemDescriber.buildListItems(getMapLayer(), getZoomLevel(), atStep,
        subState, canFitAllInASD);
  }

  private DirectionsRoute getMapLayer() {
    // The container must be a DirectionsRoute, or this cast throws.
    return (DirectionsRoute) directionsLayer.getContainer();
  }
}
