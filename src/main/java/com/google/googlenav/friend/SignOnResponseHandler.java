package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Hands the response of a loader's sign-on request to the loader itself, instead of reading a
 * sharing status from it.
 */
class SignOnResponseHandler extends ReportingResponseHandler {
  private final AbstractFriendLoader owner;

  SignOnResponseHandler(AbstractFriendLoader owner) {
    super(null, null);
    this.owner = owner;
  }

  @Override
  public void handleResponse(final ProtoBuf message) {
    // On the UI thread, as the loader's answer opens its dialog steps.
    owner.uiThread.postRunnable(new Runnable() {
      @Override
      public void run() {
        owner.onResponse(message);
      }
    }, false);
  }
}
