package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Receives the response to a request of a session.
 */
public interface ResponseHandler {
  void onResponse(String sessionId, ProtoBuf response);
}
