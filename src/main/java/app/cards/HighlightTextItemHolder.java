package app.cards;

import android.widget.TextView;

/**
 * Holder pattern for {@link HighlightTextItem}.
 */
class HighlightTextItemHolder implements ViewHolder {
  /**
   * Set once in HighlightTextItem.createView and read on every bind.
   */
  TextView textView;
}
