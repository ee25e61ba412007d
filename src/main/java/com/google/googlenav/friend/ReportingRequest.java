/*
 * Builds and sends a location report from values copied out of a ReportingRequestBuilder, then
 * parses the reply. writeTo builds the message on first use and reuses it, so every write sends
 * the same content. readFrom passes status 0 and 1 replies to ReportingResponseHandler. For any
 * non-zero status it hands the mode to the session. It then tells the listener whether the status
 * was 0, along with the message that was sent. Optional values use -1 or null as "not set" and are
 * then left out of the message.
 */
package com.google.googlenav.friend;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LatitudeProtos;
import com.google.wireless.googlenav.proto.j2me.LocationProtos;
import geo.GeoPoint;
import location2.GlsLocationReport;
import app.login.AuthSession;
import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Request to send location, location sharing state, and location sharing settings to the Latitude
 * Reporting Service.
 */
public class ReportingRequest extends ProtocolRequest {

  private GeoPoint location;

  private String sessionId;

  private int distance;

  private ProtoBuf extras;

  private boolean forceUpdate;

  private ProtoBuf message;

  private long timestamp;

  private boolean reportingOff;

  private UiThreadHandler dispatcher;

  private ReportingCallback callback;

  private ResultListener listener;

  private int priority;

  private boolean oneShot;

  /**
   * Together with longitude and altitude, -1 means the value is not set, and buildMessage omits
   * its field.
   */
  private float latitude = -1;

  private float longitude = -1;

  private double altitude = -1;

  private long interval;

  private int sampleId = -1;

  private ProtoBuf extraInfo;

  private boolean skipSend;

  /**
   * null leaves field 19 out of the message; background works the same way for field 20.
   */
  private Boolean forceSync = null;

  private Boolean background = null;

  public ReportingRequest(ReportingRequestBuilder builder) {
    this.location = builder.location;
    this.sessionId = builder.sessionId;
    this.distance = builder.distance;
    this.extras = builder.extras;
    this.forceUpdate = builder.forceUpdate;
    this.timestamp = builder.timestamp;
    this.priority = builder.priority;
    this.reportingOff = builder.reportingOff;
    this.callback = builder.callback;
    this.dispatcher = builder.dispatcher;
    this.listener = builder.listener;
    this.oneShot = builder.oneShot;
    this.interval = builder.interval;
    this.sampleId = builder.sampleId;
    this.latitude = builder.latitude;
    this.longitude = builder.longitude;
    this.altitude = builder.altitude;
    this.extraInfo = builder.extraInfo;
    this.forceSync = builder.forceSync;
    this.background = builder.background;
  }

  @Override
  public int getRequestType() {
    return 32;
  }

  @Override
  public boolean isImmediate() {
    // One-shot reports are not sent immediately; all others are.
    return !oneShot;
  }

  @Override
  public void writeTo(DataOutput dos) throws IOException {
    // Built once and cached, so any later write reuses the same message object that is also handed
    // to the listener.
    if (message == null) {
      buildMessage();
    }
    message.outputWithSizeTo((OutputStream) dos);
  }

  /**
   * location must be non-null, because its coordinates are read without a check.
   */
  private void buildMessage() {
    message = new ProtoBuf(LatitudeProtos.REPORT_REQUEST);
    ProtoBuf locationProto = new ProtoBuf(LocationProtos.LOCATION);
    ProtoBuf point = new ProtoBuf(LocationProtos.POINT); //co-ords.

    point.setInt(1, location.getLatitudeE6());
    point.setInt(2, location.getLongitudeE6());

    locationProto.setInt(1, 1);
    locationProto.setProtoBuf(2, point);

    message.setProtoBuf(1, locationProto);

    // Field 2 is left out only when distance is exactly 99999; a builder's default of 0 is still
    // written.
    if (distance != 99999) {
      message.setInt(2, distance);
    }
    if (extras != null) {
      message.setProtoBuf(9, extras);
    }
    message.setString(3, sessionId);
    message.setBool(10, oneShot);
    message.setLong(11, interval);
    message.setBool(4, forceUpdate);
    // Field 8 holds the inverse of skipSend.
    message.setBool(8, !skipSend);
    // A timestamp of -1 leaves out field 5; 0 is still written.
    if (timestamp != -1) {
      message.setLong(5, timestamp);
    }
    message.setInt(7, priority);

    // Field 13 is built from the same E6 coordinates as the point in field 1.
    message.setProtoBuf(13,
        GlsLocationReport.buildCurrentReport(location.getLatitudeE6(), location.getLongitudeE6()));

    if (latitude != -1) {
      message.setFloat(14, latitude);
    }
    if (longitude != -1) {
      message.setFloat(15, longitude);
    }
    if (altitude != -1) {
      message.setDouble(16, altitude);
    }
    if (extraInfo != null) {
      message.setProtoBuf(17, extraInfo);
    }
    if (forceSync != null) {
      message.setBool(19, forceSync.booleanValue());
    }
    if (background != null) {
      message.setBool(20, background.booleanValue());
    }
    if (sampleId != -1) {
      message.setInt(18, sampleId);
    }
  }

  @Override
  public boolean readFrom(DataInput dis) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(LatitudeProtos.REPORT_RESPONSE, dis);
    int status = ProtoBufUtil.getInt(response, 1, -1);
    int mode = ProtoBufUtil.getInt(response
        .getProtoBuf(2), 1, -1);
    // Status 1 runs the handler and then falls through to also set the session mode; other
    // non-zero statuses only set the mode.
    switch (status) {
      case 0:
        handleResponse(response);
        break;
      case 1:
        handleResponse(response);
        // falls through
      default:
        AuthSession.getInstance().setMode(mode);
        break;
    }
    // Only status 0 counts as success, so a status-1 reply reaches the listener as a failure even
    // though it was handled.
    boolean success = (status == 0 ? true : false);
    if (listener != null) {
      listener.onResult(response, success, message);
    }
    return true;
  }

  @Override
  public boolean shouldRetry() {
    // Retries only while the timestamp exceeds 120000 and fewer than 3 retries have run; for
    // example, a timestamp of -1 or 0 is never retried.
    return timestamp > 120000 && getRetryCount() < 3;
  }

  private void handleResponse(ProtoBuf response) {
    // The status is dispatched only when field 3 is present and neither forceUpdate nor
    // reportingOff is set.
    if (response.has(3) && !forceUpdate && !reportingOff) {
      new ReportingResponseHandler(dispatcher, callback).handleResponse(response);
    }
  }
}
