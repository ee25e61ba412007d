/*
 * Handles the reply to a place link request started from PlaceActionHandler.reject. It refreshes
 * the owning wizard's host, then shows the returned place, or a short toast when the reply is
 * null.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.Place;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;

class LocationFallbackHandler implements ResponseListener {
  final PlaceActionHandler owner;

  LocationFallbackHandler(final PlaceActionHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(final String oldValue, final ProtoBuf newValue) {
    // The refresh runs first, whether or not a place came back.
    owner.owner.host.refreshIfVisible();
    if (newValue != null) {
      final Place place = Place.fromProto(newValue);
      owner.host.host.showPlace(place, "lh");
    } else {
      TextFormatter.showToast(StringResources.getString(1035), Toast.LENGTH_SHORT);
    }
  }
}
