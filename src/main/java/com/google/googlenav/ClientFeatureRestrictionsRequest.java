package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.FeatureRestrictionProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import settings.AppSettings;
import protocol.ProtocolRequest;

/**
 * A request that queries the server for the client feature restrictions.
 */
public class ClientFeatureRestrictionsRequest
    extends ProtocolRequest {
  /**
   * Optional. Without a listener, responses and failures are ignored.
   */
  private final RestrictionsCallback listener;
  private final ProtoBuf request;

  public ClientFeatureRestrictionsRequest(RestrictionsCallback listener) {
    super();
    this.listener = listener;
    this.request =
        new ProtoBuf(FeatureRestrictionProtos.REQUEST);
  }

  /**
   * Adds an entry for a feature with the server version known for it.
   */
  public void addEntry(int feature, int serverVersion) {
    // Each entry pairs a feature id with the last server version the client holds for it.
    ProtoBuf entry =
        new ProtoBuf(FeatureRestrictionProtos.RESTRICTION);
    entry.setInt(1, feature);
    entry.setInt(2, serverVersion);
    request.addProtoBuf(1, entry);
  }

  /**
   * Sets the client version sent with the request.
   *
   * @param clientVersionInteger
   */
  public void setClientVersion(int clientVersionInteger) {
    request.setInt(2, clientVersionInteger);
  }

  @Override
  public int getRequestType() {
    return 73;
  }

  @Override
  public boolean isImmediate() {
    return true;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    // Size prefix, then the proto itself.
    out.writeInt(request.getDataSize());
    request.outputTo((OutputStream) out);
  }

  @Override
  public boolean readFrom(DataInput in) {
    // Parsing is left to the listener. This always returns true, because read errors are handled
    // there.
    if (listener != null) {
      listener.onRestrictionsData(in);
    }
    return true;
  }

  @Override
  public void onFailure() {
    // A failure only marks the data stale; existing restrictions are kept.
    if (listener != null) {
      listener.markStale();
    }
  }

  public void send() {
    // Hands the request to AppSettings to be sent.
    AppSettings.getInstance().addRequest(this);
  }

  @Override
  public String toString() {
    return "ClientFeatureRestrictionsRequest";
  }
}
