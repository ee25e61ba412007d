/*
 * View cache for one actions card: the root, header label and divider, plus the primary and
 * secondary action rows.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

class PlaceActionsHolder implements ViewHolder {

  final PlaceActionsCard card;

  PlaceActionsHolder(PlaceActionsCard card) {
    this.card = card;
  }
  
  View root;
  TextView label;
  View divider;
  ActionRowHolder primaryRow;
  ActionRowHolder secondaryRow;
}
