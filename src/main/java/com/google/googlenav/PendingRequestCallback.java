package com.google.googlenav;

import protocol.BaseProtocolCallback;

class PendingRequestCallback extends BaseProtocolCallback {

  final PendingRequest requestHandler;

  PendingRequestCallback(PendingRequest requestHandler) {
    this.requestHandler = requestHandler;
  }

  @Override
  public void execute() {
    requestHandler.host.refresh();
    // With pendingQuery cleared, handleTimeout no longer sends the deferred search.
    requestHandler.pendingQuery = null;
  }
}
