package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Receives ProtoBuf results.
 */
public interface ResultListener {
  /**
   * Raised when a protobuf result is available.
   */
  void onResult(ProtoBuf result, boolean success, ProtoBuf requestData);
}
