/*
 * Holds the label TextView for a SimpleLabelItem, plus the item that created it.
 */
package app.cards;

import android.widget.TextView;

/**
 * ViewHolder for SimpleLabelItem
 */
class SimpleLabelItemHolder implements ViewHolder {
  final SimpleLabelItem owner;
  TextView text;

  SimpleLabelItemHolder(SimpleLabelItem owner) {
    this.owner = owner;
  }
}
