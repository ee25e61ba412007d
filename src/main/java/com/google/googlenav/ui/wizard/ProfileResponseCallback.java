/*
 * Stores a place parsed from the response as the page's selected place. This happens only when the
 * response is non-null and its query matches the page's current search id, so stale or empty
 * responses are ignored.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;
import com.google.googlenav.common.io.protocol.ProtoBuf;

class ProfileResponseCallback implements com.google.googlenav.ResponseListener {
  final LocationWizardPage owner;

  ProfileResponseCallback(LocationWizardPage owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(String originalQuery, ProtoBuf requestInfo) {
    if (requestInfo != null && originalQuery.equals(owner.searchId)) {
      Place place = Place.fromProto(requestInfo);
      place.setDetailsLoaded(true);
      owner.selectedPlace = place;
    }
  }
}
