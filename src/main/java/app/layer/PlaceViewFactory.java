/*
 * Builds the pages for a LocationBubbleLayer; each list page is a new PlaceDialog for the given
 * place, bound to the owning layer.
 */
package app.layer;

import com.google.googlenav.Place;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.PlaceDialog;

/**
 * Creates the pages shown for a {@link LocationBubbleLayer}.
 */
public class PlaceViewFactory extends PageFactory {
  private MapsDialogActivity cachedView;

  public PlaceViewFactory(LocationBubbleLayer layer) {
    super(layer);
  }

  @Override
  public void clearCache() {
    cachedView = null;
  }

  @Override
  public MapsDialogActivity createListPage(Place place) {
    LocationBubbleLayer owner = getOwner();
    return new PlaceDialog(place, owner);
  }

  /**
   * Returns this factory's owning layer.
   */
  private LocationBubbleLayer getOwner() {
    // The constructor takes only a LocationBubbleLayer, so this cast holds.
    return (LocationBubbleLayer) layer;
  }

}
