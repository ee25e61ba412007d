/*
 * Handles a place lookup response for a LocationWizardPage. It first refreshes the host if the
 * host is visible. A non-null proto becomes a Place marked as from search and goes to the given
 * PhotoChoiceListener; a null one shows a short toast.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.Place;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;

class PlaceLinkResponseHandler implements ResponseListener {
  final PhotoChoiceListener callback;
  final LocationWizardPage owner;

  PlaceLinkResponseHandler(LocationWizardPage owner, PhotoChoiceListener layer) {
    this.owner = owner;
    this.callback = layer;
  }

  @Override
  public void onResponse(String url, ProtoBuf response) {
    owner.host.refreshIfVisible();
    // On a null response the callback is never called.
    if (response != null) {
      Place place = Place.fromProto(response);
      place.setFromSearch(true);
      callback.onResult(place);
    } else {
      TextFormatter.showToast(
          StringResources.getString(1035),
          Toast.LENGTH_SHORT);
    }
  }
}
