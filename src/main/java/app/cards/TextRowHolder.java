package app.cards;

import android.widget.TextView;

/**
 * Holds the {@link TextView} for a {@link TextRow}.
 * 
 */
class TextRowHolder implements ViewHolder {
  /**
   * Back-reference to the row that created this holder; textView is filled in createView.
   */
  final TextRow owner;
  TextView textView;

  TextRowHolder(TextRow owner) {
    this.owner = owner;
  }
}
