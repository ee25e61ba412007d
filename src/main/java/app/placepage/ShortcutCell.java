/*
 * Holds the data for one category shortcut and applies it to an existing cell view. It sets the
 * icon, the initial letter and the label, stores the category item as the view's tag, and attaches
 * optional click and long-click listeners.
 */
package app.placepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.wizard.CategoryItem;

/**
 * A cell representing a button for a category.
 */
public class ShortcutCell {
  private final int iconResource;
  private final String initial;
  private final String label;
  private final View.OnClickListener clickListener;
  private final View.OnLongClickListener longClickListener;
  private final CategoryItem item;

  public ShortcutCell(int iconResource, String initial, String label, CategoryItem item,
      View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
    this.iconResource = iconResource;
    // Null initial and label become empty strings, so setText never receives null.
    this.initial = initial == null ? "" : initial;
    this.label = label == null ? "" : label;
    this.clickListener = clickListener;
    this.longClickListener = longClickListener;
    this.item = item;
  }

  public View bindView(View container) {
    // The shortcut click and long-click listeners cast this tag back to a CategoryItem.
    container.setTag(item);
    ImageView icon = (ImageView) container.findViewById(2131755146);
    TextView letter = (TextView) container.findViewById(R.id.initial);
    TextView text = (TextView) container.findViewById(2131755837);

    icon.setImageResource(iconResource);
    letter.setText(initial);
    text.setText(label);

    // A null listener leaves any listener already set on the reused view in place.
    if (clickListener != null) {
      container.setOnClickListener(clickListener);
    }

    if (longClickListener != null) {
      container.setOnLongClickListener(longClickListener);
    }

    return container;
  }
}
