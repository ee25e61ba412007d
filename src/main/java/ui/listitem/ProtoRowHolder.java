/*
 * Keeps the title, subtitle, image and divider views that ProtoRowItem.createView finds, with the
 * item that created it. ProtoRowItem.bindView and each subclass's bindContent fill these views.
 */
package ui.listitem;

import app.cards.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Holds the views of a list item. */
class ProtoRowHolder implements ViewHolder {

  final ProtoRowItem owner;

  TextView titleView;
  TextView subtitleView;
  ImageView imageView;
  View divider;

  ProtoRowHolder(ProtoRowItem owner) {
    this.owner = owner;
  }
}
