package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Told how a friend request to the server went.
 */
public interface FriendRequestListener {

  /** The server answered with the given response. */
  void onSuccess(ProtoBuf response);

  /** The request could not be completed. */
  void onFailure();

  /** The server refused the request. */
  void onRejected();

  /** The service is not available. */
  void onUnavailable();

  /** The request asks the session to change to the given mode. */
  void onModeChanged(int failureRequestMode);
}
