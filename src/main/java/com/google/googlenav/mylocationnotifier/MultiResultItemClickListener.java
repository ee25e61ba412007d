/*
 * Handles taps in a multi-result card's list. The trailing placeholder opens the action bar
 * search, and any other place becomes the entry card and is activated.
 */
package com.google.googlenav.mylocationnotifier;

import android.view.View;
import android.widget.AdapterView;

import com.google.googlenav.Place;
import com.google.googlenav.PlaceText;

import log.UserEventReporter;

class MultiResultItemClickListener implements AdapterView.OnItemClickListener {
  final MultiResultCard card;

  MultiResultItemClickListener(MultiResultCard card) {
    this.card = card;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    Place place = card.places[position];

    // Type 8 is the type ShowAllPlaceholder gives itself.
    if (place.getType() == 8) {
      card.showAllPlaces();
      UserEventReporter.logEventWithDetail(118,
          "n", PlaceText.toUrlParam(card.listTitle));
    } else {
      // An existing entry card is kept for type 0 places, still holding its old place until the
      // details request calls setPlace on it.
      if (card.entryCard == null || place.getType() != 0) {
        card.entryCard = new LocationEntryCard(place, card.manager, card, false);
      }

      // Ask for the details of the place.
      if (place.getType() == 0) {
        UserEventReporter.logEventWithDetail(118,
            "i", PlaceText.toUrlParam(PlaceText.getPlaceName(place)));
        card.fetchPlaceDetails(place.getDetails(), position);
      }

      card.manager.activate(card.entryCard);
    }
  }
}
