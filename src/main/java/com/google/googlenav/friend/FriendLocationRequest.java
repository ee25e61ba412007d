/*
 * Builds a location-sharing settings request and turns the server's reply into a StatusCallback
 * value. The constructor fixes the sharing flag, mode and callback, and setNickname and
 * setLocation can add optional data before writeTo runs; writeTo then picks the message shape from
 * mode. readFrom stores the reply status and passes the reply's auth status to AuthSession.
 * onComplete later maps the stored status to a callback value.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LocationSharingProtos;

import protocol.ProtocolRequest;
import app.login.AuthSession;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Request that sends sharing settings to the server.
 *
 */
public class FriendLocationRequest extends ProtocolRequest {

  private final boolean sharing;
  private final int mode;
  private final StatusCallback callback;
  private String nickname;
  private ProtoBuf locationProto;
  private int status;

  public FriendLocationRequest(boolean sharing, int mode,
      StatusCallback callback) {
    this.sharing = sharing;
    this.mode = mode;
    this.callback = callback;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setLocation(ProtoBuf location) {
    this.locationProto = location;
  }

  @Override
  public int getRequestType() {
    return 83;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(LocationSharingProtos.REQUEST);

    // Only modes 0 and 6 add a settings message; for any other mode the request is sent with no
    // settings field set.
    switch (mode) {
      case 0:
        writeNicknameMode(request);
        break;

      case 6:
        writeLocationMode(request);
        break;
    }

    request.outputWithSizeTo((OutputStream) output);
  }

  private void writeLocationMode(ProtoBuf request) {
    ProtoBuf settings = new ProtoBuf(LocationSharingProtos.SHARING_SETTINGS);
    settings.setBool(1,
        sharing);
    // The location is optional; without it, field 3 stays unset and only the sharing flag is sent.
    if (locationProto != null) {
      settings.setProtoBuf(3,
          locationProto);
    }
    request.setProtoBuf(7,
        settings);
  }

  private void writeNicknameMode(ProtoBuf request) {
    ProtoBuf settings = new ProtoBuf(LocationSharingProtos.DYNAMIC_SETTINGS);
    settings.setBool(1,
        sharing);
    // An empty nickname is treated like null, so field 2 is sent only for a string of at least one
    // character.
    if (nickname != null && nickname.length() > 0) {
      settings.setString(2,
          nickname);
    }
    request.setProtoBuf(3, settings);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(LocationSharingProtos.RESPONSE, input);
    // A missing status uses the fallback -1, which matches no case in onComplete, so no callback
    // fires for it.
    status = ProtoBufUtil.getInt(response, 1,
        -1);
    ProtoBuf authResponse = response.getProtoBuf(
        2);
    int authStatus = ProtoBufUtil.getInt(authResponse, 1, -1);
    AuthSession.getInstance().setMode(authStatus);
    return true;
  }

  @Override
  public void onComplete() {

    // Status 2 is reported as 3, not as 2; any other value, including -1, reaches no callback. For
    // example, a reply status of 2 calls onValue(3).
    switch (status) {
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

      case 2:
        if (callback != null) {
          callback.onValue(3);
        }
        break;

      default:
        break;
    }
  }
}
