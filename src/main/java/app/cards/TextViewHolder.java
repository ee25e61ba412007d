/*
 * Field holder that TextCard.createView fills with three text views and the root.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

class TextViewHolder implements ViewHolder {
  TextView title;

  TextView subtitle;

  TextView detail;

  View root;
}
