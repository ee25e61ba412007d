package app.cards;

import android.widget.TextView;
import com.google.android.apps.mapt.R;

/**
 * View holder for {@link StyledTextItem}.
 */
class StyledTextHolder implements ViewHolder {
  /**
   * Looked up by R.id.text_view in the caller's layout.
   */
  TextView textView;
}
