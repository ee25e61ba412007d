/*
 * Requests the activity list for a request id and timestamp as request type 115 and hands the
 * outcome to an ActivityListListener. readFrom parses the response and fills the activities list
 * and the unchanged flag, which onComplete then reports. onFailure instead reports false with a
 * new empty list. A null listener makes both callbacks do nothing.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ActivityListProto;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import protocol.ProtocolRequest;

/**
 * A ProtocolRequest that fetches the list of activities from the
 * server, and provides the results to a listener.
 */
public class UserActivityListTask extends ProtocolRequest {
  /**
   * Filled by readFrom only when the status is 0; otherwise it stays empty.
   */
  List activities = new ArrayList();
  private final ActivityListListener listener;
  private final long timestamp;
  private final int requestId;
  boolean unchanged;
  private int status;

  public UserActivityListTask(int requestId, long timestamp, ActivityListListener listener) {
    this.requestId = requestId;
    this.timestamp = timestamp;
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return 115;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf pb = new ProtoBuf(ActivityListProto.REQUEST);
    pb.setInt(2, requestId);
    pb.setLong(1, timestamp);
    pb.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput dataInput) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(ActivityListProto.RESPONSE, dataInput);
    // A response without a status is recorded as status -1 and not unchanged.
    if (!response.has(1)) {
      unchanged = false;
      status = -1;
    } else {
      status = response.getInt(1);
      // Only status 0 sets unchanged and copies each entry of repeated field 2. A non-zero status
      // such as 3 therefore reports unchanged false with an empty list.
      unchanged = status == 0;

      if (unchanged) {
        if (response.has(2)) {
          for (int i = 0; i < response.getCount(2); ++i) {
            ProtoBuf activity = response.getProtoBuf(2, i);
            activities.add(activity);
          }
        }
      }
    }
    return true;
  }

  @Override
  public boolean isImmediate() {
    return false;
  }

  @Override
  public void onComplete() {
    if (listener != null) {
      listener.onResult(unchanged, activities);
    }
  }

  @Override
  public void onFailure() {
    if (listener != null) {
      listener.onResult(false, new ArrayList());
    }
  }
}
