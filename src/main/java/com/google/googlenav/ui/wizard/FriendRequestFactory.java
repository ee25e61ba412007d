package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.SnapToPlaceListener;
import com.google.googlenav.friend.SnapToPlaceRequest;
import com.google.googlenav.friend.SnapToPlaceRequestBuilder;

import geo.GeoPoint;
import log.EventProtoUtil;
import settings.AppSettings;

/**
 * Helper class for building and sending snap-to-place requests.
 */
public class FriendRequestFactory {

  /**
   * @param currentMapCenter The point to search around
   * @param query A search query
   * @param callback A callback that receives the results
   * @return The request that was sent
   */
  public static SnapToPlaceRequest createFriendRequest(GeoPoint currentMapCenter, String query,
      SnapToPlaceListener callback) {
    // Build an event.
    int whereITouched = 102;
    // The event is built first so that the same proto is both attached to the request and logged.
    ProtoBuf event = EventProtoUtil.createEvent(whereITouched, "a", "s");

    // Send off the request.
    SnapToPlaceRequestBuilder builder = new SnapToPlaceRequestBuilder()
        .setSelectedLat(currentMapCenter.getLatitudeE6() / 10)
        .setSelectedLng(currentMapCenter.getLongitudeE6() / 10)
        .setQuery(query)
        .setUserEvent(event)
        .setCallback(callback)
        .setMaxNumResults(10)
        .setShouldReverseGeoCode(false)
        .setCheckinMode(true)
        .setShouldBePersonalized(true)
        .setPurpose(2);
    // Logged before the request is built and sent, so the event is recorded even if building or
    // sending throws.
    EventProtoUtil.logEvent(event);
    SnapToPlaceRequest request = builder.build();
    AppSettings.getInstance().addRequest(request);
    // The returned request has already been passed to sendRequest.
    return request;
  }  
}
