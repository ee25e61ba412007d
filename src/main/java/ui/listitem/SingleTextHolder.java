package ui.listitem;

import app.cards.ViewHolder;

import android.widget.TextView;

/** Holds the views of a list item. */
class SingleTextHolder implements ViewHolder {

  /**
   * The item whose createView built this holder; it never changes.
   */
  final SingleTextItem owner;
  TextView textView;

  SingleTextHolder(SingleTextItem owner) {
    this.owner = owner;
  }
}
