package app.cards;

import android.widget.TextView;
import com.google.android.apps.mapt.R;

/**
 * A class for holding the views for a HeaderItem.
 */
class HeaderHolder implements ViewHolder {
  /**
   * Looked up by R.id.text_view in the list_heading layout.
   */
  TextView titleView;
}
