/*
 * Sends two kinds of network requests and sends their answers to one shared
 * LocationResultCallback. shareLocation queues a snap-to-place query around a location fix, and
 * FriendLocationListener passes its results to onLocations. reverseGeocode queues a geocode
 * request, and GeocodeResultListener passes its first result to onLocation. Both listeners read
 * the callback field only when the answer arrives, so setCallback must be called before either
 * request completes.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.GeocodeRequest;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.SnapToPlaceRequestBuilder;
import geo.GeoPoint;
import location2.LocationFix;
import log.EventProtoUtil;
import settings.AppSettings;

/**
 * Sends snap-to-place and reverse geocode requests and hands the results
 * to the callback.
 */
public class FriendLocationController {

  LocationResultCallback callback;

  public void setCallback(LocationResultCallback callback) {
    this.callback = callback;
  }

  public void shareLocation(LocationFix fix, String query) {

  	ProtoBuf build = FriendStats.getCiProto("cz");
    // The E6 coordinates are divided by 10 using integer division, so the builder gets degrees
    // times 100000; for example, latitude 37422000 becomes 3742200.
    SnapToPlaceRequestBuilder request = new SnapToPlaceRequestBuilder()
        .setSelectedLat(fix.getPoint().getLatitudeE6() / 10)
        .setSelectedLng(fix.getPoint().getLongitudeE6() / 10)
        .setQuery(query)
        .setUserEvent(build)
        .setCallback(new FriendLocationListener(this))
        .setMaxNumResults(30)
        .setShouldReverseGeoCode(false)
        .setCheckinMode(true)
        .setShouldBePersonalized(true)
        .setPurpose(0);
       
    if (fix.hasAccuracy()) {
      int radius = (int) fix.getAccuracy();
      request.setRadiusMeters(radius);
    }
    if (fix.hasAccuracy()) {
      int accuracy = (int) fix.getAccuracy();
      request.setAccuracyMeters(accuracy);
    }
    EventProtoUtil.logEvent(build);
    AppSettings.getInstance().addRequest(request.build());
  }

  public void reverseGeocode(int lat, int lng) {
    GeoPoint geoPoint = new GeoPoint(lat, lng);
    GeocodeRequest request =
        new GeocodeRequest(geoPoint,
          1, 1, -1);
    request.setListener(new GeocodeResultListener(this));
    AppSettings.getInstance().addRequest(request);
  }


	 
}
