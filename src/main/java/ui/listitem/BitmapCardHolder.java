/*
 * Holds the title, subtitle, image, root and image-container views that BitmapCardItem.createView
 * finds, together with the item that created it, so that BitmapCardItem.bindView can fill them.
 */
package ui.listitem;

import app.cards.ViewHolder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Holds the views of a list item. */
class BitmapCardHolder implements ViewHolder {

  final BitmapCardItem owner;

  TextView titleView;
  TextView subtitleView;
  ImageView imageView;

  RelativeLayout rootLayout;
  LinearLayout imageContainer;

  BitmapCardHolder(BitmapCardItem owner) {
    this.owner = owner;
  }
}
