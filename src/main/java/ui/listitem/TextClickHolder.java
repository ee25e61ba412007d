package ui.listitem;

import app.cards.ViewHolder;

import android.widget.TextView;

/** Holds the views of a list item. */
class TextClickHolder implements ViewHolder {

  /**
   * The item whose createView built this holder; it never changes.
   */
  final TextClickItem owner;

  TextView titleView;

  TextClickHolder(TextClickItem owner) {
    this.owner = owner;
  }
}
