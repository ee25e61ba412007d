package com.google.googlenav;

import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Saves an edited station to the server: its id and the station as the user left it. The callback
 * is told when the server has taken it, or that the save was given up.
 */
public class TipListRequest extends ProtocolRequest {
  /**
   * This build's own request type, above every type the code uses: the code names none.
   */
  static final int REQUEST_TYPE = 143;

  private final TipList route;
  private final SaveCallback callback;

  public TipListRequest(TipList route, SaveCallback callback) {
    this.route = route;
    this.callback = callback;
  }

  @Override
  public int getRequestType() {
    return REQUEST_TYPE;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeUTF(route.getId());
    byte[] station = route.toByteArray();
    out.writeInt(station.length);
    out.write(station);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    return true;
  }

  @Override
  public void onComplete() {
    callback.onComplete();
  }

  @Override
  public void onFailure() {
    callback.onCancel();
  }
}
