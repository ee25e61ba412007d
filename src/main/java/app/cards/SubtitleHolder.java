package app.cards;

import android.widget.TextView;

/**
 * Holder for a subtitle internal item.
 */
class SubtitleHolder implements ViewHolder {
  /**
   * Looked up by R.id.text_view in the list_subheading layout.
   */
  TextView titleView;
}
