/*
 * Views of one image card plus a link back to the card bound to them. setOwner clears the previous
 * card's link before pointing holder and new card at each other.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for an {@link ImageCard}.
 */
class ImageCardHolder implements ViewHolder {
  ImageView actionIcon;
  View footerView;
  TextView bodyView;
  ImageView iconView;
  View headerView;
  TextView titleView;

  private ImageCard owner;

  void setOwner(ImageCard owner) {
    if (this.owner != null) {
      this.owner.clearHolder();
    }
    this.owner = owner;
    owner.setHolder(this);
  }
}
