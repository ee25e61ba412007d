/*
 * Caches the root view plus each of the three rows' view, icon and text for DialogCard to bind.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DialogCardHolder implements ViewHolder {
  View root;

  View row1;
  ImageView icon1;
  TextView text1;

  View row2;
  ImageView icon2;
  TextView text2;

  View row3;
  ImageView icon3;
  TextView text3;
}
