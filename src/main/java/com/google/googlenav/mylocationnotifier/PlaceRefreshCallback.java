package com.google.googlenav.mylocationnotifier;

import com.google.googlenav.Place;
import com.google.googlenav.PlaceText;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Handles getting an updated place and passing it on to the
 * entry card.
 */
class PlaceRefreshCallback implements ResponseListener {
  final MultiResultCard card;
  final int index;

  PlaceRefreshCallback(MultiResultCard card, int index) {
    this.card = card;
    this.index = index;
  }
  
  @Override
  public void onResponse(String breadcrumb, ProtoBuf precomputeResultData) {
    if (precomputeResultData != null) {
      // Keep the old name if the new place has none.
      String name = PlaceText.getPlaceName(card.places[index]);
      // The fetched place replaces the list entry, so later taps and list rows see it.
      card.places[index] =
          Place.fromProto(precomputeResultData);
      if (name != null && PlaceText.getPlaceName(card.places[index]) == null) {
        card.places[index].setPlaceName(name);
      }
      if (card.entryCard != null) {
        // The entry card takes the new place and rebuilds its rows if its popup exists.
        // On the UI thread, as the answer comes on the dispatcher's.
        Place place = card.places[index];
        card.uiController.getTaskQueue().postRunnable(() -> card.entryCard.setPlace(place), true);
      }
    } else {
      // A failed fetch keeps the old entry and only shows a message.
      card.uiController.showMessage(
          StringResources.getString(1035));
    }
  }
}
