/*
 * Asks the server for places near a chosen point and delivers them to a SnapToPlaceListener. A
 * SnapToPlaceRequestBuilder supplies every parameter, and writeTo encodes them. readFrom keeps the
 * response and either collects the place list or records a failure; onComplete then calls
 * onResults or onEmpty from that state. On a failed reply with resumeOnError set, the request can
 * register as an AuthSession account listener and hold back onEmpty until a later attempt.
 * onStarted clears the previous response, and onFinished unregisters and reports empty.
 */
package com.google.googlenav.friend;

import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SnapToPlaceProtos;

import settings.AppSettings;
import protocol.ProtocolResultRequest;
import location2.GlsLocationReport;
import app.login.AccountListener;
import app.login.AuthSession;
import app.proto.core.ProtoTypesCore;
import util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data request for snapping to places near a given location.
 *
 */
public class SnapToPlaceRequest extends ProtocolResultRequest implements AccountListener {

  // Request parameters.
  private final int selectedLat;
  private final int selectedLng;
  /**
   * Null when the builder never set a radius, which leaves field 3 of the point unset.
   */
  private final Integer radiusMeters;

  private final int spanLat;
  private final int spanLng;
  private final int accuracyMeters;
  private final long gaiaId;
  private final int maxNumResults;
  private final boolean shouldReverseGeoCode;

  private final boolean isCheckinMode;
  private final boolean shouldRequestHotpotStatistics;
  private final boolean shouldBePersonalized;
  private final boolean shouldUseCache;
  private final boolean resumeOnError;
  private final int purpose;
  private final String query;
  private final SnapToPlaceListener callback;
  private final ProtoBuf userEvent;

  // Response
  private ProtoBuf responseProto;
  private ProtoBuf placesProto;
  private List<ProtoBuf> placeList;
  private boolean hasResults;

  /**
   * Counts failed replies; readFrom treats any count above zero as a repeat attempt.
   */
  private int retryCount = 0;

  /**
   * Set when a failure is held back while waiting on account events; onComplete then withholds
   * onEmpty until retryCount exceeds one.
   */
  private boolean deferred;

  /**
   * Cleared through setEnabled to make isActive false whatever the base class returns.
   */
  private boolean enabled = true;

  @Override
  public boolean isActive() {
    return enabled && super.isActive();
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  protected SnapToPlaceRequest(SnapToPlaceRequestBuilder builder) {
    selectedLat = builder.selectedLat;
    selectedLng = builder.selectedLng;
    radiusMeters = builder.radiusMeters;
    spanLat = builder.spanLat;
    spanLng = builder.spanLng;
    callback = builder.callback;
    accuracyMeters = builder.accuracyMeters;
    gaiaId = builder.gaiaId;
    maxNumResults = builder.maxNumResults;
    shouldReverseGeoCode = builder.shouldReverseGeoCode;
    isCheckinMode = builder.isCheckinMode;
    shouldRequestHotpotStatistics = builder.shouldRequestHotpotStatistics;
    shouldBePersonalized = builder.shouldBePersonalized;
    shouldUseCache = builder.shouldUseCache;
    resumeOnError = builder.resumeOnError;
    purpose = builder.purpose;
    userEvent = builder.userEvent;
    query = builder.query;
  }

  @Override
  public int getRequestType() {
    return 63;
  }

  @Override
  public boolean isCacheable() {
    return true;
  }

  @Override
  public boolean shouldRetry() {
    return true;
  }

  @Override
  public boolean isSingleUse() {
    return true;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(SnapToPlaceProtos.REQUEST);

    ProtoBuf pointLocation = new ProtoBuf(ProtoTypesCore.coreTypeA);
    // The stored coordinates are multiplied by ten before sending, so 37422000 goes out as
    // 374220000.
    int selectedLatE6 = selectedLat * 10;
    int selectedLngE6 = selectedLng * 10;
    pointLocation.setInt(1, selectedLatE6);
    pointLocation.setInt(2, selectedLngE6);
    if (radiusMeters != null) {
      pointLocation.setInt(3, radiusMeters.intValue());
    }
    request.setProtoBuf(1, pointLocation);
    if (query != null) {
      request.setString(4, query);
    }
    request.setInt(2, spanLat);
    request.setInt(3, spanLng);

    // Accuracy is sent only when set: -1 and the builder's default of 99999 both leave field 14
    // out.
    if ((accuracyMeters != -1) && (accuracyMeters != 99999)) {
      request.setInt(14, accuracyMeters);
    }

    request.setInt(5, maxNumResults);
    request.setBool(6, shouldReverseGeoCode);
    request.setBool(7, isCheckinMode);
    request.setBool(9,
        shouldRequestHotpotStatistics);
    request.setBool(11,
        shouldBePersonalized);
    request.setInt(10, purpose);
    request.setBool(15,
        shouldUseCache);

    // The location report is built from the same scaled coordinates as the point in field 1.
    request.setProtoBuf(8,
        GlsLocationReport.buildCurrentReport(selectedLatE6, selectedLngE6));
    // Field 13 carries the same check-in flag already written to field 7.
    request.setBool(13,
        isCheckinMode);
    if (userEvent != null) {
      request.setProtoBuf(12,
          userEvent);
    }

    request.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    responseProto = ProtoBufUtil.readProtoBuf(SnapToPlaceProtos.RESPONSE, input);
    int status = ProtoBufUtil.getInt(responseProto, 1,
        -1);

    ProtoBuf responseHeader = responseProto.getProtoBuf(
        2);
    // The mode comes from the reply header and is used only on the failure path.
    int mode = ProtoBufUtil.getInt(responseHeader, 1, -1);

    switch (status) {
      case 0:
        placesProto = responseProto.getProtoBuf(
            3);
        int placeCount = responseProto.getCount(4);
        placeList = new ArrayList<ProtoBuf>(placeCount);
        for (int i = 0; i < placeCount; i++) {
          ProtoBuf place = responseProto.getProtoBuf(4, i);
          // Places flagged in field 16 have their field 3 replaced by a localized string before
          // being passed on.
          if (ProtoBufUtil.getBool(place, 16)) {
            place.setString(3, StringResources.getString(120));
          }
          placeList.add(place);
        }
        hasResults = true;
        break;

      default:
        hasResults = false;
        // Read before the increment, so only the first failure counts as not forced. On the first
        // failure retryCount is 0, which gives false, and it becomes 1; the next failure sees 1
        // and gives true.
        boolean forcedUpdate = retryCount > 0;

        retryCount++;
        // Only a first failure with a positive mode defers. It registers this request for account
        // events so that onEmpty can wait for a later attempt.
        if (resumeOnError && !forcedUpdate && (mode > 0)) {
          deferred = true;
          AuthSession.getInstance().addAccountListener(this);
        }
        // The mode goes to AuthSession on the first failure only; repeat failures do not set it
        // again.
        if (!forcedUpdate) {
          AuthSession.getInstance().setMode(mode);
        }
        break;
    }
    return true;
  }

  public void notifyEmpty() {
    if (callback != null) {
      callback.onEmpty(gaiaId);
    }
  }

  @Override
  public void onComplete() {
    super.onComplete();

    // Take a first failed reply with resumeOnError set and mode 1: deferred becomes true and
    // retryCount 1, so no onEmpty fires. A second failure raises retryCount to 2, and then onEmpty
    // fires. Without resumeOnError, deferred stays false and onEmpty fires at once.
    if (callback != null) {
      if (hasResults) {
        callback.onResults(placesProto, placeList, responseProto, gaiaId);
      } else if (!deferred || (retryCount > 1)) {
        callback.onEmpty(gaiaId);
      }
    }
  }

  @Override
  public Object getResult() {
    return snapshot();
  }

  /**
   * Builds a new result from the current fields; the list and protos are shared rather than
   * copied, and the full response goes into userEvent.
   */
  public SnapToPlaceResult snapshot() {
    SnapToPlaceResult result = new SnapToPlaceResult();
    result.succeeded = hasResults;
    result.placesProto = placesProto;
    result.placeList = placeList;
    result.userEvent = responseProto;
    result.gaiaId = gaiaId;
    return result;
  }

  @Override
  public String toString() {
    return "SnapToPlaceRequest[selected="
        + StringUtil.formatCoordinate(selectedLat) + "," + StringUtil.formatCoordinate(selectedLng)
        + ",span=" + StringUtil.formatCoordinate(spanLat) + ","
        + StringUtil.formatCoordinate(spanLng)
        + ",accuracyMeters=" + accuracyMeters
        + ",gaiaId=" + gaiaId
        + ",maxNumResults=" + maxNumResults
        + ",shouldReverseGeoCode=" + shouldReverseGeoCode
        + ",isCheckinMode=" + isCheckinMode
        + ",shouldRequestHotpotStatistics=" + shouldRequestHotpotStatistics
        + ",shouldBePersonalized=" + shouldBePersonalized
        + ",purpose=" + purpose
        + ",userEvent=" + userEventToString(userEvent)
        + ", query=" + query
        + "]";
  }

  private static String userEventToString(ProtoBuf userEvent) {
    if (userEvent == null) {
      return "null";
    } else {
      // Field 2 is read as a long and shown through Date, which takes milliseconds since the
      // epoch.
      int eventType = userEvent.getInt(1);
      String status = userEvent.getString(3);
      String data = userEvent.getString(4);
      long timeMs = userEvent.getLong(2);
      return "GoogleNavUserEventProto[eventType=" + eventType
          + ",status=" + status
          + ",data=" + data
          + ",timestamp=" + new Date(timeMs) + "]";
    }
  }

  @Override
  public void onStarted() {
    AuthSession authSession = AuthSession.getInstance();
    // Drops any account registration left by an earlier deferred failure before the new attempt.
    authSession.removeAccountListener(this);

    // Cleared so that onComplete and snapshot see no old results until readFrom runs again.
    responseProto = null;
    hasResults = false;

    // Each start also hands the request to AppSettings.
    AppSettings.getInstance().addRequest(this);
  }

  @Override
  public void onFinished() {
    // Ends any account listening and reports empty to the callback whenever one is set.
    AuthSession.getInstance().removeAccountListener(this);
    notifyEmpty();
  }

}
