/*
 * Supplies the dialog spec for a DialogCard subclass. The layer is cast to DetailsLayer and asked
 * whether the inherited place is visible. That one flag decides whether an impression is logged
 * and is also passed into the spec.
 */
package app.cards;

import app.layer.DetailsLayer;
import app.layer.Layer;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;

public class AltPhonesCard extends DialogCard {
  public AltPhonesCard(Place p, Layer layer, int cardId, boolean autoRemove) {
    super(p, layer, cardId, autoRemove);
  }

  @Override
  protected DialogSpec buildActionState(Layer layer) {
    DetailsLayer altPhonesLayer = (DetailsLayer) layer;
    boolean visible = altPhonesLayer.isVisibleFor(place);
    if (visible) {
      place.logImpression(7);
    }
    // Only the visibility flag differs from place to place; the string ids, icon and the two
    // trailing numbers are the same for every card.
    return new DialogSpec(this,
      StringResources.getString(1457),
      StringResources.getString(1458),
      TextFormatter.DIALOG_ICON, visible, 600, -1);
  }
}
