package app.cards;

import android.widget.TextView;

/**
 * Holder pattern for {@link PlainTextItem}.
 */
class PlainTextItemHolder implements ViewHolder {
  /**
   * Set once in PlainTextItem.createView and read on every bind.
   */
  TextView textView;
}
