package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Told of the outcome of a request: the request and response protos, or a failure.
 */
public interface ProtoCallback {
  void onResponse(ProtoBuf request, ProtoBuf response);

  void onFailure();
}
