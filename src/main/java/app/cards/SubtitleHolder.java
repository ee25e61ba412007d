package app.cards;

import android.widget.TextView;
import com.google.android.apps.mapt.R;

/**
 * Holder for a subtitle internal item.
 */
class SubtitleHolder implements ViewHolder {
  /**
   * Looked up by R.id.text_view in the list_subheading layout.
   */
  TextView titleView;
}
