package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A callback for friend requests, with additional updates for authentication.
 */
public interface FriendResponseHandler {
  void onResponse(ProtoBuf response);

  /**
   * Called after the status callback on every response, with -1 when no code is present.
   */
  void onCode(int resultCode);

  void onSuccess();

  void onError();

  void onCancel();
}
