package ui.listitem;

import app.cards.ViewHolder;

import android.widget.TextView;

/** Holds the views of a list item. */
class ProtoTextHolder implements ViewHolder {

  /**
   * The item whose createView built this holder; it never changes.
   */
  final ProtoTextItem owner;

  TextView titleView;
  TextView subtitleView;

  ProtoTextHolder(ProtoTextItem owner) {
    this.owner = owner;
  }
}
