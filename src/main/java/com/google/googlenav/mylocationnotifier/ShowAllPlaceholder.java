package com.google.googlenav.mylocationnotifier;

import geo.GeoPoint;

import com.google.googlenav.Place;
import com.google.googlenav.StringResources;

/**
 * The last Place of a MultiResultCard, which opens a search in the
 * action bar.
 */
class ShowAllPlaceholder extends Place {
  final MultiResultCard card;

  public ShowAllPlaceholder(MultiResultCard card) {
    // The label depends on whether the card already shows all results. Kind 8 is what
    // MultiResultItemClickListener checks for.
    super(new GeoPoint(0, 0),
        card.showAll ? StringResources.getString(763) :
        StringResources.getString(762),
        (byte) 8);
    this.card = card;
  }
}
