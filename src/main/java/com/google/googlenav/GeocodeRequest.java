package com.google.googlenav;

import com.google.googlenav.friend.SnapToPlaceRequest;
import com.google.googlenav.friend.SnapToPlaceRequestBuilder;
import com.google.googlenav.friend.SnapToPlaceResult;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.GeoPoint;

/**
 * Reverse geocodes one point through a snap-to-place request and tells the listener when the
 * response has been read.
 */
public class GeocodeRequest extends SnapToPlaceRequest {

  private GeocodeListener listener;

  /**
   * An accuracy of -1 is not sent. The request takes the latitude and longitude in 1E5 units,
   * so the point's E6 values are divided by 10.
   */
  public GeocodeRequest(GeoPoint point, int spanLat, int spanLng, int accuracyMeters) {
    super(new SnapToPlaceRequestBuilder()
        .setSelectedLat(point.getLatitudeE6() / 10)
        .setSelectedLng(point.getLongitudeE6() / 10)
        .setSpanLat(spanLat)
        .setSpanLng(spanLng)
        .setAccuracyMeters(accuracyMeters)
        .setShouldReverseGeoCode(true));
  }

  public void setListener(GeocodeListener listener) {
    this.listener = listener;
  }

  /**
   * 0 until a successful response has been read.
   */
  public int getResultCount() {
    SnapToPlaceResult result = snapshot();
    return result.succeeded ? result.placeList.size() : 0;
  }

  public GeocodeResult getResult(int index) {
    return new GeocodeResult((ProtoBuf) snapshot().placeList.get(index));
  }

  @Override
  public void onComplete() {
    super.onComplete();
    if (listener != null) {
      listener.onComplete(this);
    }
  }
}
