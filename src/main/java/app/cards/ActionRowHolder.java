/*
 * Caches the root, icon, label and divider views of one action row, filled by
 * PlaceActionsCard.createActionRow.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ActionRowHolder implements ViewHolder {

  final PlaceActionsCard card;

  ActionRowHolder(PlaceActionsCard card) {
    this.card = card;
  }
  
  View root;
  ImageView icon;
  TextView label;
  View divider;
}
