/*
 * View cache for one clickable row: its container, its title text and its divider, which
 * RelatedPlacesCard hides on the last row.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class RowHolder implements ViewHolder {

  final ClickableActionItem item;

  RowHolder(ClickableActionItem item) {
    this.item = item;
  }

  ViewGroup container;

  TextView title;

  View divider;
}
