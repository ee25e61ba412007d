package com.google.googlenav.friend;

import java.util.List;

/**
 * Looks up person ids like PersonIdsRequest (request type 71) and tells a listener how it went:
 * the response when the server answered with code 0, a refusal for any other code, and a failure
 * when the request could not be completed.
 */
public class FriendRequest extends PersonIdsRequest {
  private final FriendRequestListener listener;

  public FriendRequest(List ids, FriendRequestListener listener) {
    super(ids, null, true);
    this.listener = listener;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    if (success) {
      listener.onSuccess(response);
    } else {
      listener.onRejected();
    }
  }

  @Override
  public void onFailure() {
    super.onFailure();
    listener.onFailure();
  }
}
