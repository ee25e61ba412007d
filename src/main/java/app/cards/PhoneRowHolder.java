package app.cards;

import android.widget.TextView;

/**
 * View holder memoizing the inner views of a {@link PhoneRowItem}.
 *  
 */
class PhoneRowHolder implements ViewHolder {
  /**
   * Both views are looked up once in createView and reused by every bindView.
   */
  TextView titleView;
  TextView subtitleView;
}
