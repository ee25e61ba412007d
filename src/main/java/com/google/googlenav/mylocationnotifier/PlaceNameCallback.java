/*
 * Response listener for a full place request made by a results card. A parsed place, given the
 * earlier name when it has none, goes to the entry card on the UI thread; a null answer shows a
 * message instead.
 */
package com.google.googlenav.mylocationnotifier;

import com.google.googlenav.Place;
import com.google.googlenav.PlaceText;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Passes the fetched place on to the entry card.
 */
class PlaceNameCallback implements ResponseListener {
  final LocationResultsCard resultsCard;
  final String name;
  final LocationEntryCard entryCard;

  PlaceNameCallback(LocationResultsCard resultsCard, String name,
      LocationEntryCard entryCard) {
    this.resultsCard = resultsCard;
    this.name = name;
    this.entryCard = entryCard;
  }

  @Override
  public void onResponse(String breadcrumb, ProtoBuf precomputeResultData) {
    if (precomputeResultData != null) {
      Place place = Place.fromProto(precomputeResultData);

      // The name comes from the short place parsed before the request, so when the fetched place
      // has no name, the earlier one is kept.
      if (name != null && PlaceText.getPlaceName(place) == null) {
        place.setPlaceName(name);
      }
      if (entryCard != null) {
        // On the UI thread, as the answer comes on the dispatcher's.
        resultsCard.uiController.getTaskQueue().postRunnable(() -> entryCard.setPlace(place), true);
      }
    } else {
      resultsCard.uiController.showMessage(
          StringResources.getString(1035));
    }
  }
}
