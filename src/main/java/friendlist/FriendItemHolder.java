/*
 * Keeps the child views and click handler of one compact friend row. FriendItem.createView fills
 * them in and bindView reads them back, so recycled rows avoid repeated view lookups.
 */
package friendlist;

import app.cards.ViewHolder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The holder class required by {@code FriendItem}.
 */
class FriendItemHolder implements ViewHolder {

  final FriendItem owner;

  // Views
  public RelativeLayout container;
  public ImageView avatarView;
  public TextView nameView;
  public TextView subtitleView;
  public FriendClickHandler clickHandler;

  FriendItemHolder(FriendItem owner) {
    this.owner = owner;
  }
}
