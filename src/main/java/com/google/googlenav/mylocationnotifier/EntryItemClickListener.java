/*
 * Handles taps on the rows of a place card's popup. The popup is dismissed, then the row's item
 * index picks an action on the place: show it, navigate, get directions, search near it, or go
 * back to the result list. Each action is logged with the place name. Actions on the place reshow
 * the current card when the card came from a nearby search.
 */
package com.google.googlenav.mylocationnotifier;

import app.cards.CardItem;

import android.view.View;
import android.widget.AdapterView;

import java.math.BigDecimal;

import com.google.googlenav.PlaceText;

import directions.Waypoint;

import geo.GeoPoint;

import log.UserEventReporter;

class EntryItemClickListener implements AdapterView.OnItemClickListener {
  final LocationEntryCard card;
  
  EntryItemClickListener(LocationEntryCard card) {
    this.card = card;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    card.dismissPopup();
    // The item's own index, not the row position, selects the action, so rows placed earlier in
    // the list do not shift the choices; indices outside 1 to 5 do nothing.
    CardItem cardItem = (CardItem) card.adapter.getItem(position);

    final int index = cardItem.getIndex();

    String placeName = PlaceText.toUrlParam(PlaceText.getPlaceName(card.place));
    boolean reshowCard = false;
    switch (index) {
      case 1:
        reshowCard = card.fromNearby;
        card.uiController.showPlace(card.place, 0);
        UserEventReporter.logEventWithDetail(118, "p", placeName);
        break;
      case 2:
        reshowCard = card.fromNearby;
        // Navigation to the place, driving (travel mode 0).
        card.uiController.startNavigation(Waypoint.fromPlace(card.place), 0, null, "ns");
        UserEventReporter.logEventWithDetail(118, "v", placeName);
        break;
      case 3:
        reshowCard = card.fromNearby;
        // The directions form to the place; the user gives the start.
        card.uiController.startDirections(null, Waypoint.fromPlace(card.place), null);
        UserEventReporter.logEventWithDetail(118, "u", placeName);
        break;
      case 4:
        reshowCard = card.fromNearby;
        GeoPoint point = card.place.getLocation();
        // These coordinates are decimal degrees converted from E6 values, in plain notation.
        // For example, 37422000 becomes "37.422000".
        card.uiController.searchNear(null,
            card.place.getId(), card.place.getName(),
            BigDecimal.valueOf(point.getLatitudeE6(), 6).toPlainString(),
            BigDecimal.valueOf(point.getLongitudeE6(), 6).toPlainString(), card.place.getSubtitle());
        UserEventReporter.logEventWithDetail(118, "k", placeName);
        break;
      case 5:
        // Going back to the result list never reshows this card, since reshowCard stays false.
        card.manager.activate(card.results);
        UserEventReporter.logEventWithDetail(118, "c", placeName);
        break;
      default:
        break;
    }

    if (reshowCard) {
      // Cleared before reshow, which hides and activates the current card again so its header is
      // rebuilt with the plain title and its popup opens.
      card.fromNearby = false; // No longer nearby.
      card.manager.reshow();
    }
  }
}
