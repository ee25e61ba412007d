/*
 * Card list row for a search place. The constructor formats the title, subtitle and snippet once
 * with fixed text styles, createView collects the row's child views into a holder along with a
 * click listener, and bindView fills that holder for this item. A missing subtitle, snippet or
 * icon hides its view, and a location fills the distance and heading views. The row type is
 * written into the holder's listener on every bind, so the listener carries the type of the item
 * bound last.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;
import app.cards.ViewUtils;
import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;
import geo.GeoPoint;
import image.BitmapSource;
import app.layer.SearchLayer;

/**
 * A CardItem which shows a title, an optional subtitle, an optional
 * detail line, an optional icon and an optional distance/direction chip.
 */
public class PlaceEntryItem implements CardItem {

  final SearchLayer listener;

  private final CharSequence titleText;
  private final CharSequence subtitleText;
  private final CharSequence snippetText;
  private final BitmapSource iconSource;
  private final GeoPoint locationSource;
  private final int rowType;

  /** Construct from components. Null is supported. */
  public PlaceEntryItem(String title, String subtitle, String text,
      BitmapSource icon, GeoPoint location, int type, SearchLayer layer) {
    // The title is formatted without a null check, while a null subtitle or text stays null so
    // that bindView hides its view.
    titleText = TextFormatter.format(title, StyleType.STYLE_38);
    subtitleText = subtitle == null ? null : TextFormatter.format(subtitle, StyleType.STYLE_29);
    snippetText = text == null ? null : TextFormatter.format(text, StyleType.STYLE_104);
    iconSource = icon;
    locationSource = location;
    rowType = type;
    listener = layer;
  }

  /** Render and cache a view. */
  @Override
  public ViewHolder createView(View view) {
    StationViewHolder v = new StationViewHolder();
    v.itemView = view;
    v.titleView = (TextView) view.findViewById(R.id.title);
    v.subtitleView = (TextView) view.findViewById(R.id.subtitle);
    v.detailView = (TextView) view.findViewById(R.id.detail);
    v.iconView = (ImageView) view.findViewById(R.id.icon_and_badge);
    v.distanceView = (DistanceView) view.findViewById(R.id.distance_view);
    v.headingView = (HeadingView) view.findViewById(R.id.heading_view);
    v.clickListener = new StationClickListener(this);
    return v;
  }

  /** Apply cached view to display. */
  @Override
  public void bindView(EventHandler callback, ViewHolder h) {
    StationViewHolder v = (StationViewHolder) h;
    v.titleView.setText(titleText);
    ViewUtils.setTextOrHide(v.subtitleView, subtitleText);
    ViewUtils.setTextOrHide(v.detailView, snippetText);
    ViewUtils.setImageOrHide(v.iconView, iconSource);
    // Without a location, the distance and heading views are not touched here.
    if (locationSource != null) {
      PlaceViewActivity.bindLocation(v.distanceView, v.headingView, locationSource);
    }
    v.clickListener.stationIndex = rowType;
    InviteDialog.setClickListener(v.itemView, v.clickListener);
  }

  @Override
  public int getLayoutId() {
    return 2130968779;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    return 2;
  }

  /**
   * Joins the non-null texts with newlines; for title "A" and snippet "B" with no subtitle, the
   * result is "A\nB".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    if (titleText != null) {
      sb.append(titleText);
    }
    if (subtitleText != null) {
      sb.append('\n').append(subtitleText);
    }
    if (snippetText != null) {
      sb.append('\n').append(snippetText);
    }
    return sb.toString();
  }
}
