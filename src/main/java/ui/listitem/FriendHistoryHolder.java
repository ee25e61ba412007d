/*
 * Keeps the views that FriendHistoryItem.createView finds: name, detail and extra text, icon,
 * action button, row layout and divider. It also keeps the item that created it, for bindView to
 * fill.
 */
package ui.listitem;

import app.cards.ViewHolder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Holds the views of a list item. */
class FriendHistoryHolder implements ViewHolder {

  final FriendHistoryItem owner;

  TextView nameView;
  TextView detailView;
  TextView extraView;
  ImageView iconView;
  ImageButton actionButton;
  LinearLayout rowLayout;
  View divider;

  FriendHistoryHolder(FriendHistoryItem owner) {
    this.owner = owner;
  }
}
