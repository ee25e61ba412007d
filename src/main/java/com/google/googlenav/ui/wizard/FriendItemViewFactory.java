/*
 * Describes one list card made of a styled title and an optional bitmap icon. createView finds the
 * label and icon views in the card layout and stores them in a FriendItemViewHolder. bindView
 * later fills that holder, so it expects a holder that createView produced.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;
import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import image.BitmapSource;

/** A list card showing a label and an optional icon. */
public class FriendItemViewFactory implements CardItem {

  private final String title;
  private final BitmapSource icon;

  FriendItemViewFactory(PlaceSelectionStep step, String title, BitmapSource icon) {
    this.owner = step;
    this.title = title;
    this.icon = icon;
  }

  /**
   * With no icon, bindView hides the icon view.
   */
  FriendItemViewFactory(PlaceSelectionStep step, String title) {
    this.owner = step;
    this.title = title;
    icon = null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.card_list;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return 0;
  }

  @Override
  public ViewHolder createView(View view) {
    FriendItemViewHolder results = new FriendItemViewHolder(this);
    results.labelView = (TextView) view.findViewById(R.id.text);
    results.iconView = (ImageView) view.findViewById(R.id.icon);
    return results;
  }

  @Override
  public void bindView(EventHandler handler, ViewHolder holder) {
    // The cast fails if a holder built by another card type is passed in.
    FriendItemViewHolder places = (FriendItemViewHolder) holder;
    TextFormatter.setStyledText(places.labelView, title, StyleType.STYLE_39);
    // Both branches set the icon's visibility on every bind, so a reused holder never keeps an
    // icon from an earlier card.
    if (icon != null) {
      places.iconView.setImageBitmap(icon.getBitmap());
      places.iconView.setVisibility(View.VISIBLE);
    } else {
      places.iconView.setVisibility(View.GONE);
    }
  }

  final PlaceSelectionStep owner;
}
