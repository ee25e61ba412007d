package app.cards;

import android.view.View;
import android.widget.TextView;
import com.google.android.apps.mapt.R;

/**
 * A holder for a clickable text item.
 */
class ClickableTextHolder implements ViewHolder {
  /**
   * Looked up by R.id.text_view. rowView is the inflated root.
   */
  TextView titleView;
  View rowView;
}
