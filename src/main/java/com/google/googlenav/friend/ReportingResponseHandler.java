package com.google.googlenav.friend;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Reads the location sharing status from a reporting response and dispatches
 * it to the matching callback.
 */
public class ReportingResponseHandler {
  private final UiThreadHandler handler;
  private final ReportingCallback callback;

  /**
   * Initializes a response handler with a dispatcher and a set of callbacks.
   * @param handler The dispatcher which will be used to invoke callback methods
   *        on the correct thread.
   * @param callback The set of callbacks which will be invoked when the response
   *        is handled.
   */
  public ReportingResponseHandler(UiThreadHandler handler,
      ReportingCallback callback) {
    this.handler = handler;
    this.callback = callback;
  }

  /**
   * Handles a response from the reporting service.
   * @param message The reporting response protocol buffer.
   */
  public void handleResponse(ProtoBuf message) {
    // The sharing status comes from sub-message 2.
    ProtoSubfieldLookup lookup = new ProtoSubfieldLookup(message);
    FriendFeatures latitudeSettings = new FriendFeatures(
        lookup.getSubBuf(2));
    // Final so the posted runnable can capture it.
    final int locationSharingStatus = latitudeSettings.getSharingStatus();
    // With a handler, callbacks run on the UI thread. Without one, they run on the caller's
    // thread.
    if (handler != null) {
      handler.postRunnable(new Runnable() {
        @Override
        public void run() {
          dispatchResult(locationSharingStatus);
        }
      }, false);
    } else {
      dispatchResult(locationSharingStatus);
    }
  }

  /**
   * Dispatches the result to the appropriate callback method.
   * @param locationSharingStatus the service status result.
   */
  private void dispatchResult(int locationSharingStatus) {
    if (callback == null) {
      return;
    }
    // Status 2 means disabled, 0 enabled, 1 reported. Any other value invokes nothing. Every
    // callback gets false and null arguments.
    switch (locationSharingStatus) {
      case 2:
        callback.onStateDisabled(false, null);
        break;
      case 0:
        callback.onStateEnabled(false, null);
        break;
      case 1:
        callback.onLocationReported(null, null, false, null);
        break;
    }
  }
}
