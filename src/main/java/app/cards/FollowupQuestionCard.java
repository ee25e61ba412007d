/*
 * Builds the dialog spec for a card on a LocationBubbleLayer. The layer, cast back from the
 * generic type, reports whether the place is visible. Only a visible place logs an impression, and
 * the flag then goes into the spec.
 */
package app.cards;

import app.layer.Layer;
import app.layer.LocationBubbleLayer;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;

public class FollowupQuestionCard extends DialogCard {
  public FollowupQuestionCard(Place p, LocationBubbleLayer layer, int cardId, boolean autoRemove) {
    super(p, layer, cardId, autoRemove);
  }

  @Override
  protected DialogSpec buildActionState(Layer layer) {
    // Any other Layer type would throw ClassCastException; the constructor already requires a
    // LocationBubbleLayer.
    LocationBubbleLayer bubbleLayer = (LocationBubbleLayer) layer;
    boolean visible = bubbleLayer.isVisibleFor(place);
    if (visible) {
      place.logImpression(7);
    }
    return new DialogSpec(this,
        StringResources.getString(1457),
        StringResources.getString(1458),
        TextFormatter.DIALOG_ICON, visible, 600, -1);
  }
}
