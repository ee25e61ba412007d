package com.google.googlenav.ui.view.android;

import app.cards.CardItem;
import app.layer.DetailsLayer;
import geo.GeoPoint;

import com.google.googlenav.ExtendedInfo;
import com.google.googlenav.Place;
import com.google.googlenav.RatingInfo;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.view.ValueItem;

/**
 * Collects what the info card at the top of a place page shows, then builds the card.
 */
public class InfoItemBuilder {
  String title;
  StyleType titleStyle;
  String[] subtitles;
  String details;
  boolean loadingDetails;
  String note;
  String content;
  String imageUrl;
  String sponsorText;
  GeoPoint location;
  boolean extendedData;
  ExtendedInfo extendedInfo;
  Place place;
  boolean pinned;
  boolean closed;
  DetailsLayer layer;
  FallbackFontSelector uiContext;
  int layoutId;
  boolean clickable;
  int index;
  RatingInfo rating;
  ValueItem ratingAction;

  public InfoItemBuilder title(String title, StyleType style) {
    this.title = title;
    this.titleStyle = style;
    return this;
  }

  /** Null entries are left out of the card. */
  public InfoItemBuilder subtitles(String[] subtitles) {
    this.subtitles = subtitles;
    return this;
  }

  /** While loading is set, the details are not shown yet. */
  public InfoItemBuilder details(String details, boolean loading) {
    this.details = details;
    this.loadingDetails = loading;
    return this;
  }

  public InfoItemBuilder note(String note) {
    this.note = note;
    return this;
  }

  /** Html text of the place. */
  public InfoItemBuilder content(String content) {
    this.content = content;
    return this;
  }

  public InfoItemBuilder imageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }

  public InfoItemBuilder sponsorText(String sponsorText) {
    this.sponsorText = sponsorText;
    return this;
  }

  public InfoItemBuilder location(GeoPoint location) {
    this.location = location;
    return this;
  }

  public InfoItemBuilder extendedData(boolean extendedData) {
    this.extendedData = extendedData;
    return this;
  }

  public InfoItemBuilder extendedInfo(ExtendedInfo extendedInfo) {
    this.extendedInfo = extendedInfo;
    return this;
  }

  public InfoItemBuilder place(Place place) {
    this.place = place;
    return this;
  }

  public InfoItemBuilder pinned(boolean pinned) {
    this.pinned = pinned;
    return this;
  }

  public InfoItemBuilder closed(boolean closed) {
    this.closed = closed;
    return this;
  }

  /** The layer that the card's actions go to. */
  public InfoItemBuilder layer(DetailsLayer layer) {
    this.layer = layer;
    return this;
  }

  /** Loads the card's image. */
  public InfoItemBuilder uiContext(FallbackFontSelector uiContext) {
    this.uiContext = uiContext;
    return this;
  }

  public InfoItemBuilder layout(int layoutId) {
    this.layoutId = layoutId;
    return this;
  }

  public InfoItemBuilder clickable(boolean clickable) {
    this.clickable = clickable;
    return this;
  }

  /** The card's index in the page's list. */
  public InfoItemBuilder offset(int index) {
    this.index = index;
    return this;
  }

  public InfoItemBuilder rating(RatingInfo rating) {
    this.rating = rating;
    return this;
  }

  /** What a tap on the rating line sends to the layer; null for none. */
  public InfoItemBuilder ratingAction(ValueItem ratingAction) {
    this.ratingAction = ratingAction;
    return this;
  }

  public CardItem build() {
    return new InfoItem(this);
  }
}
