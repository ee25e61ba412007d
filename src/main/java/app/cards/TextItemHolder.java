package app.cards;

import android.widget.TextView;
import com.google.android.apps.mapt.R;

/**
 * View holder for {@link CommandTextItem}.
 */
class TextItemHolder implements ViewHolder {
  /**
   * Looked up by R.id.text_view.
   */
  TextView textView;
}
