package ui.listitem;

import app.cards.ViewHolder;

import android.widget.TextView;

/** Holds the views of a list item. */
class TextPairHolder implements ViewHolder {

  /**
   * The item whose createView built this holder; it never changes.
   */
  final TextPairItem owner;

  TextView titleView;
  TextView subtitleView;

  TextPairHolder(TextPairItem owner) {
    this.owner = owner;
  }
}
