package ui.listitem;

import app.cards.ViewHolder;

import android.widget.Button;

/** Holds the views of a list item. */
class ButtonHolder implements ViewHolder {

  /**
   * The item whose createView built this holder; it never changes.
   */
  final ButtonItem owner;
  Button button;

  ButtonHolder(ButtonItem owner) {
    this.owner = owner;
  }
}
