package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder pattern for {@link ImageTextItem}.
 */
class ImageTextItemHolder implements ViewHolder {
  /**
   * Filled in ImageTextItem.createView; root is the whole row view.
   */
  ImageView image;
  TextView text;
  View root;
}
