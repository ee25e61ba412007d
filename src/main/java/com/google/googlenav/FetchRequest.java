package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.EntryFetchProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import protocol.ProtocolRequest;

/**
 * Fetches one leaderboard entry, given its id, the kind of fetch, its name and the client time;
 * the listener hears whether it worked.
 */
public class FetchRequest extends ProtocolRequest {
  /** This build's own request type: the code names none for this request. */
  static final int REQUEST_TYPE = 144;

  private final String id;
  private final int kind;
  private final String name;
  private final long time;
  private final FetchListener listener;
  private boolean success;

  public FetchRequest(String id, int kind, String name, long time, FetchListener listener) {
    this.id = id;
    this.kind = kind;
    this.name = name;
    this.time = time;
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return REQUEST_TYPE;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(EntryFetchProtos.REQUEST);
    if (id != null) {
      request.setString(1, id);
    }
    request.setInt(2, kind);
    if (name != null) {
      request.setString(3, name);
    }
    request.setLong(4, time);
    request.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(EntryFetchProtos.RESPONSE, in);
    // A missing status counts as a failure.
    success = ProtoBufUtil.getInt(response, 1, -1) == 0;
    return true;
  }

  @Override
  public void onComplete() {
    listener.onFetchComplete(success);
  }

  @Override
  public void onFailure() {
    listener.onFetchComplete(false);
  }
}
