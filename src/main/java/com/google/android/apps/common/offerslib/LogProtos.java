package com.google.android.apps.common.offerslib;

import com.google.commerce.wireless.topiary.FinishListener;
import com.google.commerce.wireless.topiary.StubBuilder;
import com.google.commerce.wireless.topiary.TopiaryRequest;

import offerlog.LogEventRequest;

/**
 * Messages and the RPC stub of the offer log service.
 */
final class LogProtos {
  private LogProtos() {
  }

  /**
   * The service's answer to a logged event.
   */
  static class LogResponse extends ProtoMessages.LogResponseBase {
  }

  /**
   * Sends log events to the offer log service. There is no such server for this build, so every
   * send ends in onFailure.
   */
  static class LogClientStub {
    private LogClientStub() {
    }

    static LogClientStub create(StubBuilder builder) {
      return new LogClientStub();
    }

    void send(TopiaryRequest request, LogEventRequest event,
        FinishListener<ProtoMessages.LogResponseBase> listener) {
      listener.onFailure();
    }
  }
}
