package friendlist;

import app.cards.ViewHolder;

import android.widget.TextView;

/**
 * The holder class required by {@code ClickableTextItem}.
 */
class TextViewHolder implements ViewHolder {
  /**
   * Filled by ClickableTextItem.createView and read in bindView.
   */
  public TextView textView;
}
