/*
 * Handles the reply to a place link request started from PlaceActionHandler.approve. It refreshes
 * the owning wizard's host, then shows the returned place on the stored layer, or a short toast
 * when the reply is null.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.Place;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;
import app.layer.BaseLayer;

class LocationResultHandler implements ResponseListener {
  final PlaceActionHandler owner;
  /**
   * Layer passed to showLayerPlace; approve supplies the layer manager here.
   */
  final BaseLayer mapView;

  LocationResultHandler(final PlaceActionHandler owner, final BaseLayer mapView) {
    this.owner = owner;
    this.mapView = mapView;
  }

  @Override
  public void onResponse(final String oldValue, final ProtoBuf newValue) {
    owner.owner.host.refreshIfVisible();
    if (newValue != null) {
      final Place place = Place.fromProto(newValue);
      owner.host.host.showLayerPlace(place, mapView, false, "lh");
    } else {
      TextFormatter.showToast(StringResources.getString(1035), Toast.LENGTH_SHORT);
    }
  }
}
