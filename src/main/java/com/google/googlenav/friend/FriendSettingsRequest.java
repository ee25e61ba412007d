package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FriendProtos;

import protocol.ProtocolResultRequest;
import app.login.AuthSession;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Request that writes a setting value to the server.
 *
 */
public class FriendSettingsRequest extends ProtocolResultRequest {

  /**
   * Request parameter.
   */
  private int setting;
  /**
   * Written as field 2 of the settings, and only in the extended form.
   */
  private boolean flag;

  /** Value sent together with the flag in the extended form. */
  private int count;

  /**
   * Is an extended version of request?
   */
  private final boolean extended;

  /**
   * The call back.
   */
  private IntCallback callback;

  /**
   * Response.
   */
  private ResponseStatus result = new ResponseStatus();

  /**
   * When set, field 2 of the request is sent as true.
   */
  private boolean succeeded;

  /**
   * Constructs a request to overwrite server side setting.
   */
  public FriendSettingsRequest(int setting, IntCallback callback) {
    // The short form leaves flag and count unset and never writes them.
    this.setting = setting;
    this.callback = callback;
    this.extended = false;
  }

  /**
   * Constructs a request to overwrite server side setting.
   */
  public FriendSettingsRequest(boolean flag,
                               int count,
                               int setting,
                               IntCallback callback) {
    this.flag = flag;
    this.count = count;
    this.setting = setting;
    this.callback = callback;
    this.extended = true;
  }

  @Override
  public int getRequestType() {
    return 51;
  }

  @Override
  public boolean isCacheable() {
    // Returns false so the request is never served from a cache.
    return false;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf dynamicSettings = new
        ProtoBuf(FriendProtos.DYNAMIC_SETTINGS);
    dynamicSettings.setInt(
        1,
        setting);
    if (extended) {
      dynamicSettings.setBool(
          2,
          flag);
      dynamicSettings.setInt(
          3,
          count);
    }
    ProtoBuf request = new ProtoBuf(FriendProtos.SETTINGS_REQUEST);
    request.setProtoBuf(1,
        dynamicSettings);
    // Field 2 is left out entirely unless set, rather than sent as false.
    if (succeeded) {
      request.setBool(2, true);
    }
    request.setInt(3,
        2);

    request.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(FriendProtos.SETTINGS_RESPONSE, input);
    // A missing status reads as -1, which onComplete passes to no callback.
    result.status = ProtoBufUtil.getInt(response, 1,
        -1);
    ProtoBuf header = response.getProtoBuf(
        2);
    result.value = ProtoBufUtil.getInt(header, 1, -1);
    // The mode is applied for every status, including success.
    AuthSession.getInstance().setMode(result.value);
    return true;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    // The callback only ever sees 0 or 1; any other status notifies nobody.
    switch (result.status) {
      case 0:
        if (callback != null) {
          callback.onValue(0);
        }
        break;

      case 1:
        if (callback != null) {
          callback.onValue(1);
        }
        break;

      default:
        // no op for rest of cases.
        break;
    }
  }

  public ResponseStatus getResult() {
    return result;
  }

  /**
   * Has effect only if called before writeTo.
   */
  public void setSucceeded(boolean succeeded) {
    this.succeeded = succeeded;
  }
}
