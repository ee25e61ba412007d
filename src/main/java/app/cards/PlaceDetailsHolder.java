package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a place details card: a label and a value per row, the header and the more row.
 */
class PlaceDetailsHolder implements ViewHolder {

  final PlaceDetailsCard card;

  PlaceDetailsHolder(PlaceDetailsCard card) {
    this.card = card;
  }

  View root;
  TextView headerLabel;
  View headerRow;
  View moreRow;

  TextView addressText;
  TextView categoriesText;
  TextView linkText;
  TextView descriptionText;
  TextView reviewNote;

  TextView addressLabel;
  TextView categoriesLabel;
  TextView linkLabel;
  TextView descriptionLabel;
  TextView reviewLabel;

  TextView moreText;
  ImageView moreIcon;
}
