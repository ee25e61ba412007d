/*
 * Collects the parameters of a SnapToPlaceRequest through chained setters that each return the
 * builder; build passes the builder itself to the request constructor, which reads every field.
 * build can be called at any point, and fields never set keep the defaults declared here.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Implements the builder pattern for creating requests for placesearch that snaps to a location.
 *
 */
public class SnapToPlaceRequestBuilder {
  int selectedLat;
  int selectedLng;
  /**
   * Boxed so that null can mean no radius; setRadiusMeters autoboxes its int.
   */
  Integer radiusMeters;
  String query;
  SnapToPlaceListener callback;
  /**
   * The span defaults to 1 in each direction.
   */
  int spanLat = 1;
  int spanLng = 1;
  /**
   * 99999 is one of the two values SnapToPlaceRequest treats as no accuracy, so by default field
   * 14 is not sent.
   */
  int accuracyMeters = 99999;
  /**
   * Defaults to -1 and is passed to the listener as the requester id.
   */
  long gaiaId = -1;
  int maxNumResults = 10;
  /**
   * Reverse geocoding is on by default; the boolean flags below start false.
   */
  boolean shouldReverseGeoCode = true;
  boolean isCheckinMode;
  boolean shouldRequestHotpotStatistics;
  boolean shouldBePersonalized;
  boolean shouldUseCache;
  boolean resumeOnError;
  ProtoBuf userEvent;
  /**
   * Sent unchanged as field 10 of the request.
   */
  int purpose = 0;

  /**
   * Creates a new SnapToPlaceRequest based on the current parameters.
   *
   * @return The newly constructed SnapToPlaceRequest.
   */
  public SnapToPlaceRequest build() {
    // The request copies these fields when it is built, so later setter calls on this builder do
    // not change an already built request.
    return new SnapToPlaceRequest(this);
  }

  public SnapToPlaceRequestBuilder setSelectedLat(int selectedLat) {
    this.selectedLat = selectedLat;
    return this;
  }

  public SnapToPlaceRequestBuilder setSelectedLng(int selectedLng) {
    this.selectedLng = selectedLng;
    return this;
  }

  public SnapToPlaceRequestBuilder setRadiusMeters(int radiusMeters) {
    // A radius of 0 still counts as set and is sent.
    this.radiusMeters = radiusMeters;
    return this;
  }

  public SnapToPlaceRequestBuilder setSpanLat(int spanLat) {
    this.spanLat = spanLat;
    return this;
  }

  public SnapToPlaceRequestBuilder setSpanLng(int spanLng) {
    this.spanLng = spanLng;
    return this;
  }

  public SnapToPlaceRequestBuilder setAccuracyMeters(int accuracyMeters) {
    this.accuracyMeters = accuracyMeters;
    return this;
  }

  public SnapToPlaceRequestBuilder setMaxNumResults(int maxNumResults) {
    this.maxNumResults = maxNumResults;
    return this;
  }

  public SnapToPlaceRequestBuilder setShouldReverseGeoCode(boolean shouldReverseGeoCode) {
    this.shouldReverseGeoCode = shouldReverseGeoCode;
    return this;
  }

  public SnapToPlaceRequestBuilder setCheckinMode(boolean isCheckinMode) {
    this.isCheckinMode = isCheckinMode;
    return this;
  }

  public SnapToPlaceRequestBuilder setShouldBePersonalized(boolean shouldBePersonalized) {
    this.shouldBePersonalized = shouldBePersonalized;
    return this;
  }

  public SnapToPlaceRequestBuilder setShouldUseCache(boolean shouldUseCache) {
    this.shouldUseCache = shouldUseCache;
    return this;
  }

  public SnapToPlaceRequestBuilder setResumeOnError(boolean resumeOnError) {
    this.resumeOnError = resumeOnError;
    return this;
  }

  public SnapToPlaceRequestBuilder setPurpose(int purpose) {
    this.purpose = purpose;
    return this;
  }

  public SnapToPlaceRequestBuilder setQuery(String query) {
    this.query = query;
    return this;
  }

  public SnapToPlaceRequestBuilder setUserEvent(ProtoBuf userEvent) {
    this.userEvent = userEvent;
    return this;
  }

  public SnapToPlaceRequestBuilder setCallback(SnapToPlaceListener callback) {
    this.callback = callback;
    return this;
  }
}
