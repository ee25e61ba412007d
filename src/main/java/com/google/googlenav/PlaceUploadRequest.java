/*
 * Sends one place to the server as request type 93 and reads back a result code. writeTo
 * serializes the place's timestamp, query, details, rating and place proto, with the
 * not-yet-uploaded stars attached to that proto while it is written. readFrom records the code,
 * stores a returned string in the place proto and marks the stars uploaded on success. onComplete
 * logs the outcome and hands the code to the callback, and onFailure only hands it on. The star
 * list is copied once in the constructor, so items added to the place later are not part of this
 * request.
 */
package com.google.googlenav;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.PlaceUploadMessages;
import log.UserEventReporter;
import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class PlaceUploadRequest extends ProtocolRequest {

  private final Place place;
  private final ResultCallback callback;
  private final boolean includeStars;

  /**
   * Stays -1 until a response carries field 1, so a failure before any response reports -1 to the
   * callback.
   */
  private int lastResult = -1;
  private final String source;

  List stars;

  public PlaceUploadRequest(Place place, String source, boolean includeStars, ResultCallback callback) {
    this.place = place;
    this.source = source;
    this.callback = callback;
    this.includeStars = includeStars;
    this.stars = Lists.newArrayList((Iterable) place.getPendingItems().getItems());
  }

  @Override
  public int getRequestType() {
    return 93;
  }

  @Override
  public void writeTo(DataOutput dout) throws IOException {
    ProtoBuf out = new ProtoBuf(PlaceUploadMessages.REQUEST);
    out.setLong(1, place.getTimestamp());
    out.setString(3, place.getQuery());

    out.setString(4, place.getDetails());

    if (place.getRatingInfo() != null) {
      out.setProtoBuf(6, place.getRatingInfo().getProto());
    }

    ProtoBuf pi = place.getProto();

    // Field 10 of the place proto holds the details (see Place(ProtoBuf)); the text as edited now
    // replaces the one the proto was read with.
    String content = place.getDetails();
    if (content != null) {
      pi.setString(10, content);
    }

    // Only stars not yet uploaded are added. They are marked uploaded once a response
    // reports result 0.
    if (!stars.isEmpty() && includeStars) {
      for (Iterator<ListItem> it = stars.iterator(); it.hasNext();) {
        ListItem sp = it.next();
        if (!sp.isUploaded()) {
          pi.addProtoBuf(6, sp.toProto(500000));
        }
      }
    }

    out.setProtoBuf(2, pi);
    out.setString(7, "lo-gmm");

    ClientInfoBuilder.addClientInfo(93, out, true);

    out.outputWithSizeTo((OutputStream) dout);

    // Remove from the end so that removal does not skip entries.
    for (int i = pi.getCount(6) - 1; i >= 0; i--) {
      pi.getProtoBuf(6, i).setBytes(1, null);
      pi.remove(6, i);
    }
  }

  public boolean isEmptyResponse() {
    return false;
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf result = ProtoBufUtil.readProtoBuf(PlaceUploadMessages.RESPONSE, in);
    if (result.has(1)) {
      lastResult = result.getInt(1);
      // The string from response field 3 is kept only on success, in field 5 of the place proto.
      if (lastResult == 0 && result.has(3)) {
        place.getProto().setString(5, result.getString(3));
      }
      if (lastResult == 0 && includeStars) {
        for (Iterator<ListItem> it = stars.iterator(); it.hasNext();) {
          it.next().setUploaded(true);
        }
      }
    }
    return true;
  }

  @Override
  public void onComplete() {
    // The status is "s" on result 0, otherwise "e" plus "=code" when a code was read: result 3
    // gives "e=3", and no response gives plain "e".
    String status = lastResult == 0? "s" : "e" + ((lastResult >= 0)? "=" + lastResult : "");
      UserEventReporter.logEventWithDetail(
              85,
              "r",
              UserEventReporter.joinFields(new String[]{"ss=" + sourceName(), status}));
    if (callback != null) callback.onResult(lastResult);
  }

  private String sourceName() {
      // Only the "lo-gmm" source is tagged "a"; any other source logs an empty "ss=" value.
      return "lo-gmm".equals(source) ? "a" : "";
  }

  @Override
  public void onFailure() {
    // A failure still calls back with the last result, which is -1 unless a response had been read
    // before the failure.
    if (callback != null) callback.onResult(lastResult);
  }

}
