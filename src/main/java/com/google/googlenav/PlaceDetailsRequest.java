/*
 * Sends a request of type 101, never cached, whose body wraps the list request from
 * buildRequestProto. That list request holds the review's proto, the time the object was created,
 * an optional place id, the encoded friends when items is non-null and a note when non-empty.
 * readFrom sets succeeded when status field 1 is 0 and only then reads the entry nested at field
 * 3, sub-field 1. On completion the listener gets the outcome, and getResult packs the same four
 * values into a new PlaceDetailsResult.
 */
package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ServerRequestProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import protocol.ProtocolResultRequest;
import protos.PlaceListProtoTypes;
import util.StringUtil;

/**
 * Sends a review with an optional place id and friend list, and reports the outcome both to the
 * listener and as a PlaceDetailsResult.
 */
public class PlaceDetailsRequest extends ProtocolResultRequest {

  private final String placeId;
  private final CheckinInfo review;
  private final List items;
  private final SearchResultListener listener;
  /**
   * Read once from the configured clock in the constructor, so every write of this request carries
   * the same time.
   */
  private final long timestamp;
  private boolean succeeded;
  /**
   * Stays null unless the response reported success.
   */
  private LeaderboardEntryData result;
  private String note;

  @Override
  protected Object getResult() {
    return buildResult();
  }

  public PlaceDetailsRequest(CheckinInfo review,
      String placeId, List items, SearchResultListener listener) {
    this.review = review;
    this.placeId = placeId;
    this.items = items;
    this.listener = listener;
    this.timestamp = Config.getInstance().getClock().currentTimeMillis();
  }

  @Override
  public int getRequestType() {
    return 101;
  }

  @Override
  public boolean isCacheable() {
    return false;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(ServerRequestProtos.PLACE_UPDATE_REQUEST);
    request.setProtoBuf(1, buildRequestProto());
    request.outputWithSizeTo((OutputStream) out);
  }

  ProtoBuf buildRequestProto() {
    ProtoBuf listRequest = new ProtoBuf(PlaceListProtoTypes.LIST_REQUEST);
    listRequest.setBool(4, true);
    // A place id that StringUtil.isEmpty rejects is left out entirely rather than sent as an empty
    // string.
    if (!StringUtil.isEmpty(placeId)) {
      listRequest.setString(1, placeId);
    }
    listRequest.setLong(6, timestamp);
    listRequest.setProtoBuf(2, review.getProto());
    if (null != items) {
      listRequest.setProtoBuf(10, FriendTargetsEncoder.encodeFriends(items).getProto());
    }
    if (!StringUtil.isEmpty(note)) {
      listRequest.setString(5, getNote());
    }
    return listRequest;
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf protoResponse =
        ProtoBufUtil.readProtoBuf(ServerRequestProtos.PLACE_UPDATE_RESPONSE, in);
    // On a nonzero status result stays null, yet readFrom still returns true, so the outcome is
    // carried only by succeeded.
    succeeded = protoResponse.getInt(1) == 0;
    if (succeeded) {
      ProtoBuf response = protoResponse.getProtoBuf(3).getProtoBuf(1);
      result = new LeaderboardEntryData(response);
    }
    return true;
  }

  @Override
  public void onComplete() {
    super.onComplete();

    // The listener may be null; when the request failed it receives succeeded false and a null
    // entry.
    if (listener != null) {
      listener.onResult(succeeded, result, review, items);
    }
  }

  private synchronized String getNote() {
    return note;
  }

  /**
   * Built fresh on every call from the fields readFrom set; before any response it holds succeeded
   * false and a null entry.
   */
  protected PlaceDetailsResult buildResult() {
    PlaceDetailsResult response = new PlaceDetailsResult();
    response.succeeded = succeeded;
    response.userEntry = result;
    response.review = review;
    response.items = items;
    return response;
  }
}
