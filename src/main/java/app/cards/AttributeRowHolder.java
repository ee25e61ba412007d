/*
 * Holds one inflated attribute row and the four views inside it, and attaches the row to a parent
 * when constructed.
 */
package app.cards;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.TextFormatter;

class AttributeRowHolder implements ViewHolder {
  /**
   * Field initializers run before the constructor body, so root already exists when the
   * constructor adds it to parent and searches it for children.
   */
  ViewGroup root = (ViewGroup) TextFormatter.inflate(R.layout.row_without_separator, null, false);

  ViewGroup container;

  TextView label;

  TextView value;

  TextView extra;

  AttributeRowHolder(ViewGroup parent) {
    parent.addView(root);
    container = (ViewGroup) root.findViewById(R.id.container);
    label = (TextView) root.findViewById(R.id.label);
    value = (TextView) root.findViewById(R.id.value);
    extra = (TextView) root.findViewById(R.id.extra);
  }
}
