package app.cards;

import android.widget.TextView;

/**
 * Holder pattern for {@link TextItem3}.
 */
class TextItemHolder2 implements ViewHolder {
  /**
   * Set once in TextItem3.createView and read on every bind.
   */
  TextView textView;
}
