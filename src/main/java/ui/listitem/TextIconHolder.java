package ui.listitem;

import app.cards.ViewHolder;

import android.widget.ImageView;
import android.widget.TextView;

/** Holds the views of a list item. */
class TextIconHolder implements ViewHolder {

  /**
   * The item whose createView built this holder; it never changes.
   */
  final TextIconClickItem owner;

  TextView titleView;
  ImageView iconView;

  TextIconHolder(TextIconClickItem owner) {
    this.owner = owner;
  }
}
