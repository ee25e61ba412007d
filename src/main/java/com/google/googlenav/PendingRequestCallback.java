/*
 * Retry hook for a search waiting on a location fix. It refreshes the host and clears the waiting
 * query.
 */
package com.google.googlenav;

import request.Callback;

class PendingRequestCallback implements Callback {

  final PendingRequest requestHandler;

  PendingRequestCallback(PendingRequest requestHandler) {
    this.requestHandler = requestHandler;
  }

  @Override
  public void onRetry() {
    requestHandler.host.refresh();
    requestHandler.pendingQuery = null;
  }
}
