/*
 * Collects values for a ReportingRequest through chained setters. build passes this builder to the
 * request constructor, which copies every field, so setter calls made after build do not change
 * that request. Fields left unset keep Java defaults (0, false, null) or the -1 and null markers
 * that the request treats as absent.
 */
package com.google.googlenav.friend;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import geo.GeoPoint;

/**
 * A builder for a {@link ReportingRequest}.
 */
public class ReportingRequestBuilder {

  GeoPoint location;

  String sessionId;

  /**
   * Defaults to 0, which is not the 99999 value the request omits, so an unset distance is sent as
   * 0.
   */
  int distance;

  ProtoBuf extras;

  boolean forceUpdate;

  /**
   * Defaults to 0; that is written as field 5, and because it is not above 120000 the request is
   * never retried.
   */
  long timestamp;

  boolean reportingOff;

  int priority;

  UiThreadHandler dispatcher;

  ReportingCallback callback;

  ResultListener listener;

  boolean oneShot;

  long interval;

  /**
   * Along with longitude, altitude and sampleId, -1 marks the value as absent in the built
   * request.
   */
  float latitude = -1;

  float longitude = -1;

  double altitude = -1;

  int sampleId = -1;

  ProtoBuf extraInfo;

  /**
   * Stays null, and field 19 is left out, unless setForceSync is called.
   */
  Boolean forceSync = null;

  Boolean background = null;

  /**
   * Each call creates a new request holding the current values.
   */
  public ReportingRequest build() {
    return new ReportingRequest(this);
  }

  /**
   * Must be set before the request is written, since buildMessage reads its coordinates.
   */
  public ReportingRequestBuilder setLocation(GeoPoint location) {
    this.location = location;
    return this;
  }

  public ReportingRequestBuilder setSessionId(String sessionId) {
    this.sessionId = sessionId;
    return this;
  }

  public ReportingRequestBuilder setDispatcher(UiThreadHandler dispatcher) {
    this.dispatcher = dispatcher;
    return this;
  }

  public ReportingRequestBuilder setCallback(ReportingCallback callback) {
    this.callback = callback;
    return this;
  }

  public ReportingRequestBuilder setListener(ResultListener listener) {
    this.listener = listener;
    return this;
  }

  public ReportingRequestBuilder setForceUpdate(boolean forceUpdate) {
    this.forceUpdate = forceUpdate;
    return this;
  }

  public ReportingRequestBuilder setDistance(int distance) {
    this.distance = distance;
    return this;
  }

  public ReportingRequestBuilder setTimestamp(long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  public ReportingRequestBuilder setReportingOff(boolean reportingOff) {
    this.reportingOff = reportingOff;
    return this;
  }

  public ReportingRequestBuilder setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  public ReportingRequestBuilder setInterval(long interval) {
    this.interval = interval;
    return this;
  }

  public ReportingRequestBuilder setOneShot(boolean oneShot) {
    this.oneShot = oneShot;
    return this;
  }

  public ReportingRequestBuilder setSampleId(int sampleId) {
    this.sampleId = sampleId;
    return this;
  }

  /**
   * The primitive is autoboxed; once set, field 19 is always written, even when the value is
   * false.
   */
  public ReportingRequestBuilder setForceSync(boolean forceSync) {
    this.forceSync = forceSync;
    return this;
  }
}
