package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.PlaceMessageTypes;

import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Posts a starred item to the server by its key. The answer, the item as the server now keeps
 * it, goes to the listener to be queued as an update of the item.
 */
public class PostMessageTask extends ProtocolRequest {
  /**
   * This build's own request type, above every type the code uses: the code names none.
   */
  static final int REQUEST_TYPE = 140;

  private final ProgressListener listener;
  private final String key;
  private ProtoBuf response;

  public PostMessageTask(ProgressListener listener, String key) {
    this.listener = listener;
    this.key = key;
  }

  @Override
  public int getRequestType() {
    return REQUEST_TYPE;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeUTF(key);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    response = ProtoBufUtil.readProtoBuf(PlaceMessageTypes.STARRED_PLACE, in);
    return true;
  }

  @Override
  public void onComplete() {
    if (response != null) {
      listener.queueUpdate(key, response);
    }
  }
}
