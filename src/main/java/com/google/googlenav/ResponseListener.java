package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Receives the response proto of a request, with the key that the request was sent under.
 */
public interface ResponseListener {
  void onResponse(String key, ProtoBuf response);
}
