package app.cards;

import android.widget.TextView;
import com.google.android.apps.mapt.R;

/**
 * View holder for {@link TextItem2}.
 */
class TextItemHolder implements ViewHolder {
  /**
   * Looked up by R.id.text_view.
   */
  TextView textView;
}
