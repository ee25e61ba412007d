/*
 * Holds the child views of a detailed friend card, filled once by DetailedFriendItem.createView so
 * later binds skip view lookups. It also holds the click handler that bindView points at the
 * current friend.
 */
package friendlist;

import app.cards.ViewHolder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;

/**
 * The view holder for a {@code DetailedFriendItem}.
 */
class DetailedFriendItemHolder implements ViewHolder {

  /**
   * Set once at construction to the item whose createView built this holder.
   */
  final DetailedFriendItem owner;

  // Views
  public LinearLayout container;
  public ImageView avatarView;
  public QuickContactBadge contactBadge;
  public TextView nameView;
  public TextView statusView;
  public TextView detailView;
  public ProgressBar progressBar;
  public LinearLayout distanceContainer;
  public DistanceView distanceView;
  public HeadingView headingView;
  public DetailedFriendClickHandler clickHandler;

  DetailedFriendItemHolder(DetailedFriendItem owner) {
    this.owner = owner;
  }
}
