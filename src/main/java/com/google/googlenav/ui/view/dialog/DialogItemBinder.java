/*
 * Adapts one leaderboard entry to the card-list interface. createView looks up a row's subviews
 * once into a DialogItemHolder, and bindView later fills that holder from the entry's text, image,
 * rank and highlight state. bindView must receive a holder made by createView, because it casts to
 * DialogItemHolder.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;
import com.google.android.apps.mapt.R;
import image.BitmapSource;
import app.leaderboard.LeaderboardEntry;

import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.TextFormatter;

class DialogItemBinder implements CardItem {

  private final LeaderboardEntry item;

  public DialogItemBinder(LeaderboardEntry item) {
    this.item = item;
  }

  @Override
  public int getLayoutId() {
    return R.layout.spicybowl_migration_item;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    // Returns 0 for every instance, whatever entry it wraps.
    return 0;
  }

  @Override
  public ViewHolder createView(View v) {
    // Each cast assumes the id maps to that widget type in the row layout; a mismatch throws
    // ClassCastException here rather than later in bindView.
    DialogItemHolder holder = new DialogItemHolder();
    holder.rootLayout = (TableLayout)v.findViewById(R.id.migration_item_root);
    holder.titleView = (TextView)v.findViewById(R.id.migration_item_title);
    holder.nameView = (TextView)v.findViewById(R.id.migration_item_name);
    holder.messageView = (TextView)v.findViewById(R.id.migration_item_message);
    holder.linkView = (TextView)v.findViewById(R.id.migration_item_link);
    holder.iconView = (ImageView)v.findViewById(R.id.migration_item_icon);
    holder.checkView = (ImageView)v.findViewById(R.id.migration_item_check);
    return holder;
  }

  @Override
  public void bindView(EventHandler uiEventHandler, ViewHolder v) {
    // This cast only succeeds for a holder produced by createView above.
    DialogItemHolder holder = (DialogItemHolder)v;
    holder.titleView.setText(item.getPositionText());
    holder.nameView.setText(item.getName());
    holder.messageView.setText(item.getSubtitle());
    holder.linkView.setText(item.getScoreText());
    // Cast assumes the entry image is a BitmapSource; any other type throws ClassCastException.
    holder.iconView.setImageBitmap(((BitmapSource) item.getImage()).getBitmap());
    // GONE rather than INVISIBLE, so rows that are not top rank give up the check icon's space.
    holder.checkView.setVisibility(item.isTopRank() ? View.VISIBLE : View.GONE);
    // Both branches set the style and the background, so a holder reused for another entry never
    // keeps the previous entry's highlight.
    if (item.isHighlighted()) {
      holder.messageView.setTextAppearance(TextFormatter.getContext(), R.style.LeaderboardItemBoldMessage);
      holder.rootLayout.setBackgroundResource(R.drawable.leaderboard_highlight);
    } else {
      holder.messageView.setTextAppearance(TextFormatter.getContext(), R.style.LeaderboardItemMessage);
      holder.rootLayout.setBackgroundResource(R.drawable.leaderboard_background);
    }
  }

}
